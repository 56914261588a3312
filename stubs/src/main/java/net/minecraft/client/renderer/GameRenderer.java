// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Renders the world each frame. The stand-in draws nothing: a world frame sets up the camera's
 * field of view (ViewportEvent.ComputeFov) and posts the render stage the mod draws in, counting
 * what the mod asked to draw.
 */
public class GameRenderer {
    private final Camera mainCamera = new Camera();
    private float fov;
    private int blocksDrawn;
    private int outlinesDrawn;

    public Camera getMainCamera() {
        return mainCamera;
    }

    /** Stand-in only: one frame of the world, drawn while a level is loaded. */
    public void renderWorldFrame(float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(this, mainCamera, partialTick,
                mc.options.fov().get(), true)).getFOV();
        BlockRenderDispatcher.standInCalls = 0;
        ShapeRenderer.standInCalls = 0;
        // Only this one stage is posted; Minecraft posts every render stage each frame.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterTranslucentBlocks(new PoseStack()));
        blocksDrawn = BlockRenderDispatcher.standInCalls;
        outlinesDrawn = ShapeRenderer.standInCalls;
    }

    /** Stand-in only: the last world frame's field of view (degrees). */
    public float standInFov() { return fov; }

    /** Stand-in only: how many blocks the last world frame drew. */
    public int standInBlocksDrawn() { return blocksDrawn; }

    /** Stand-in only: how many shape outlines the last world frame drew. */
    public int standInOutlinesDrawn() { return outlinesDrawn; }
}
