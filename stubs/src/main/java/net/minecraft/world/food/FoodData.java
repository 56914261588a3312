// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.food;

/** A player's hunger: food level 0..20 and saturation. */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;

    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int level) { this.foodLevel = level; }
    public void setSaturation(float saturation) { this.saturationLevel = saturation; }
    public boolean needsFood() { return foodLevel < 20; }

    public void eat(int nutrition, float saturation) {
        foodLevel = Math.min(20, foodLevel + nutrition);
        saturationLevel = Math.min(foodLevel, saturationLevel + nutrition * saturation * 2f);
    }

    public void eat(FoodProperties food) { eat(food.nutrition(), food.saturation()); }
}
