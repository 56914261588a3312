/*
 * Builds the Build tab of the panel screen. layout() picks one of six sub-panels by subTabIndex,
 * and each layout method adds labels, buttons, sliders, toggles and an edit box to the screen
 * while reading and writing static fields of ClientPanelState. Widget callbacks either update that
 * shared client state and call screen.refresh(), or send a ServerActionPacket or SchematicPacket
 * through WorldPanelNetwork for the server to act on. Schematic and house rows address
 * SchematicLibrary.ENTRIES by position and drive SchematicPreview, whose current entry, rotation
 * and origin become a placement packet when Build Here is pressed. Every editor action needs both
 * selection corners set and packs the block ids and both corners into one pipe-separated payload
 * string.
 */
package com.telsanix.gui.tabs;

import com.telsanix.client.SchematicLibrary;
import com.telsanix.client.SchematicLoader;
import com.telsanix.client.SchematicPreview;
import com.telsanix.client.editor.EditorState;
import com.telsanix.gui.ClientPanelState;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.picker.ItemPicker;
import com.telsanix.gui.picker.ShapePicker;
import com.telsanix.gui.widgets.PanelButton;
import com.telsanix.gui.widgets.PanelLabel;
import com.telsanix.gui.widgets.PanelSlider;
import com.telsanix.gui.widgets.PanelToggle;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import java.io.File;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.storage.LevelResource;

/** Build — Shapes / Replace / Schematics / Editor / Structures / Houses. */
public final class BuildTab extends AbstractTab {

    /**
     * Height of one widget row. Every layout method keeps a running y cursor and advances it by
     * this plus a gap after each row.
     */
    private static final int ROW_H = 20;
    /**
     * Spacing between widgets, subtracted once per gap when a width is split. For example, three
     * columns in 300 pixels get (300 - 2 * 6) / 3 = 96 each.
     */
    private static final int GAP = 6;
    /**
     * Height of section headings and hint labels, which are shorter than a full widget row.
     */
    private static final int SECTION_H = 14;
    /**
     * Extra vertical space added before a new section starts, larger than the gap between rows
     * inside a section.
     */
    private static final int SECTION_GAP = 14;

    /**
     * Shape names sent in the BUILD_SHAPE payload. The array is indexed directly by
     * ClientPanelState.buildShapeIndex, so that index has to stay within 0..7. It also supplies
     * the fallback display label on the Shapes panel.
     */
    private static final String[] SHAPES = {"SPHERE", "CUBE", "PYRAMID", "CYLINDER", "DOME", "RING", "FLOOR", "WALL"};

    public BuildTab(WorldPanelScreen screen) { super(screen); }

    @Override public String labelKey() { return "screen.worldpanel.tab.build"; }
    /**
     * The order of these names must match the case numbers in layout(). Index 1 is Replace and 5
     * is Houses, while 0 reaches Shapes through the default branch.
     */
    @Override public List<String> subTabs() {
        return List.of("Shapes", "Replace", "Schematics", "Editor", "Structures", "Houses");
    }

    @Override
    public void layout(int x, int y, int w, int h) {
        // Any index without its own case, including 0, falls through to the Shapes panel.
        switch (subTabIndex) {
            case 1 -> layoutReplace(x, y, w, h);
            case 2 -> layoutSchematics(x, y, w, h);
            case 3 -> layoutEditor(x, y, w, h);
            case 4 -> layoutStructures(x, y, w, h);
            case 5 -> layoutHouses(x, y, w, h);
            default -> layoutShapes(x, y, w, h);
        }
    }

    /** Pre-built houses from the library, with preview and place buttons. */
    private void layoutHouses(int x, int y, int w, int h) {
        // row is the running y cursor. Each widget is placed at it, and then row is moved past the
        // widget plus spacing.
        int row = y;
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal("Pre-built houses").withStyle(ChatFormatting.AQUA), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal("Drop .litematic / .nbt files in worldpanel-houses/ folder. Restart MC to detect new ones.")
                .withStyle(ChatFormatting.DARK_GRAY), PanelLabel.Style.HINT));
        row += SECTION_H + 8;

        // Preview controls appear only while a preview is running. In this sub-tab, Build Here
        // goes through confirmHouseBuild, and each of the three buttons calls screen.refresh()
        // after acting.
        if (SchematicPreview.isActive()) {
            SchematicLibrary.Entry active = SchematicPreview.current();
            // A null current entry is shown as "?" instead of failing.
            String activeName = active == null ? "?" : active.name();
            Component status = Component.literal("Previewing: ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(activeName).withStyle(ChatFormatting.AQUA));
            screen.add(new PanelLabel(x, row, w, ROW_H, status, PanelLabel.Style.BODY));
            row += ROW_H + GAP;
            // Splits the width into three buttons with two gaps. With w = 300 each is 96 wide,
            // placed at x, x + 102 and x + 204.
            int triW = (w - GAP * 2) / 3;
            screen.add(new PanelButton(x, row, triW, ROW_H, Component.literal("Rotate 90°"),
                b -> { SchematicPreview.rotateCW(); screen.refresh(); }));
            screen.add(new PanelButton(x + triW + GAP, row, triW, ROW_H, Component.literal("Build Here"),
                b -> { confirmHouseBuild(); screen.refresh(); }));
            screen.add(new PanelButton(x + (triW + GAP) * 2, row, triW, ROW_H, Component.literal("Cancel"),
                b -> { SchematicPreview.disable(); screen.refresh(); }));
            row += ROW_H + GAP;
        }

        // Keeps only the entries flagged isHouse, in library order. The Schematics sub-tab skips
        // exactly these entries.
        List<SchematicLibrary.Entry> houses = new java.util.ArrayList<>();
        for (int i = 0; i < SchematicLibrary.ENTRIES.size(); i++) {
            if (SchematicLibrary.ENTRIES.get(i).isHouse) {
                houses.add(SchematicLibrary.ENTRIES.get(i));
            }
        }
        // With no houses, a hint replaces the list and the method stops. The preview controls
        // above are still shown if a preview is active.
        if (houses.isEmpty()) {
            screen.add(new PanelLabel(x, row, w, ROW_H,
                Component.literal("No houses found. Add .litematic to worldpanel-houses/")
                    .withStyle(ChatFormatting.GRAY), PanelLabel.Style.BODY));
            return;
        }

        final int btnW = 70;
        final int placeW = 60;
        // The name column takes what is left after the two buttons and their gaps: w - 142, so 158
        // pixels when w is 300.
        int nameW = w - btnW - GAP - placeW - GAP;
        for (SchematicLibrary.Entry e : houses) {
            // Preview and Place take a position in the whole library, not in the filtered list, so
            // each entry is mapped back with indexOf. The result is captured per row for that
            // row's callbacks.
            final int globalIdx = SchematicLibrary.ENTRIES.indexOf(e);
            Component label = Component.literal(e.name()).withStyle(ChatFormatting.WHITE);
            screen.add(new PanelLabel(x, row, nameW, ROW_H, label, PanelLabel.Style.BODY));
            screen.add(new PanelButton(x + nameW + GAP, row, btnW, ROW_H, Component.literal("Preview"),
                b -> { SchematicPreview.enable(globalIdx); screen.refresh(); }));
            screen.add(new PanelButton(x + nameW + GAP + btnW + GAP, row, placeW, ROW_H, Component.literal("Place"),
                b -> SchematicLoader.placeFromLibrary(globalIdx)));
            row += ROW_H + GAP;
        }
    }

    /**
     * Sends the previewed schematic to the server as a SchematicPacket carrying its NBT, the
     * preview origin and the rotation. Nothing is sent when no entry is current. The body matches
     * confirmBuild.
     */
    private static void confirmHouseBuild() {
        SchematicLibrary.Entry e = SchematicPreview.current();
        if (e == null) return;
        Rotation rotation = SchematicPreview.rotation();
        BlockPos origin = SchematicPreview.origin();
        // Rotation travels as its enum ordinal, so the receiving side has to decode it with the
        // same Rotation constant order.
        WorldPanelNetwork.send(new com.telsanix.network.SchematicPacket(
            e.nbt(), origin.getX(), origin.getY(), origin.getZ(), rotation.ordinal()));
        // The preview is switched off only after its entry, rotation and origin have been read
        // into the packet.
        SchematicPreview.disable();
    }

    /** Click-to-build editor: shows selection state, templates and apply buttons. */
    private void layoutEditor(int x, int y, int w, int h) {
        // Lays out the click editor in sections: toggle and corner readout, block choice, template
        // pickers, selection actions, clipboard, then saved templates.
        int row = y;
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal("Click editor").withStyle(ChatFormatting.AQUA), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal("1. Start → 2. LMB block = corner A → 3. RMB block = corner B → 4. Apply")
                .withStyle(ChatFormatting.DARK_GRAY), PanelLabel.Style.HINT));
        row += SECTION_H + 8;

        // Toggle editor ON / OFF
        boolean active = ClientPanelState.editorActive;
        // The label reflects the flag at layout time. The click flips
        // ClientPanelState.editorActive and then calls screen.refresh().
        MutableComponent startLabel = active
            ? Component.literal("Editor: ON  (click to stop)").withStyle(ChatFormatting.GREEN)
            : Component.literal("Start selection").withStyle(ChatFormatting.GRAY);
        screen.add(new PanelButton(x, row, w, ROW_H, startLabel,
            b -> { ClientPanelState.editorActive = !ClientPanelState.editorActive; screen.refresh(); }));
        row += ROW_H + GAP;

        // Selection readout
        String aTxt = ClientPanelState.editorHasA
            ? "A: (" + ClientPanelState.editorAx + "," + ClientPanelState.editorAy + "," + ClientPanelState.editorAz + ")"
            : "A: not set (LMB a block in world)";
        // An unset corner shows a hint naming the mouse button that sets it. A set corner shows
        // its coordinates, with A in aqua and B in gold.
        String bTxt = ClientPanelState.editorHasB
            ? "B: (" + ClientPanelState.editorBx + "," + ClientPanelState.editorBy + "," + ClientPanelState.editorBz + ")"
            : "B: not set (RMB a block in world)";
        screen.add(new PanelLabel(x, row, w, ROW_H,
            Component.literal(aTxt).withStyle(ClientPanelState.editorHasA ? ChatFormatting.AQUA : ChatFormatting.GRAY),
            PanelLabel.Style.BODY));
        row += ROW_H + 2;
        screen.add(new PanelLabel(x, row, w, ROW_H,
            Component.literal(bTxt).withStyle(ClientPanelState.editorHasB ? ChatFormatting.GOLD : ChatFormatting.GRAY),
            PanelLabel.Style.BODY));
        row += ROW_H + GAP;

        // Selection size readout
        if (ClientPanelState.editorHasA && ClientPanelState.editorHasB) {
            // Sizes are inclusive on both ends, hence the +1. With A at (0,64,0) and B at (3,60,2)
            // this gives 4 × 5 × 3 = 60 blocks.
            int dx = Math.abs(ClientPanelState.editorBx - ClientPanelState.editorAx) + 1;
            int dy = Math.abs(ClientPanelState.editorBy - ClientPanelState.editorAy) + 1;
            int dz = Math.abs(ClientPanelState.editorBz - ClientPanelState.editorAz) + 1;
            screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.literal("Size: " + dx + " × " + dy + " × " + dz + " = " + (dx * dy * dz) + " blocks")
                    .withStyle(ChatFormatting.WHITE), PanelLabel.Style.HINT));
        }
        // The cursor advances even when no size label was added, so the rows below sit at the same
        // height whether or not both corners are set.
        row += SECTION_H + 4;

        // Clearing goes through EditorState.clear() rather than writing the ClientPanelState
        // corner fields here.
        screen.add(new PanelButton(x, row, w, ROW_H, Component.literal("✕ Clear selection"),
            b -> { EditorState.clear(); screen.refresh(); }));
        row += ROW_H + GAP;

        // The label gets two thirds of the width and the picker button gets the rest minus one
        // gap. With w = 300 that is 200 and 94.
        int selW = w * 2 / 3;
        int pickW = w - selW - GAP;
        screen.add(new PanelLabel(x, row, selW, ROW_H,
            Component.literal("Block: ").append(Component.literal(ClientPanelState.lastBuildBlockLabel))
                .withStyle(ChatFormatting.WHITE), PanelLabel.Style.BODY));
        screen.add(new PanelButton(x + selW + GAP, row, pickW, ROW_H, Component.literal("Choose block"),
            b -> Minecraft.getInstance().setScreen(ItemPicker.create(screen, item -> {
                // Only block items are accepted. Any other picked item, or one without a registry
                // key, leaves the current build block unchanged.
                if (!(item instanceof BlockItem)) return;
                Identifier id = BuiltInRegistries.ITEM.getKey(item);
                if (id == null) return;
                ClientPanelState.lastBuildBlock = id.toString();
                // The label is the item's translated name, resolved at pick time and stored as
                // plain text for later layouts.
                ClientPanelState.lastBuildBlockLabel = Component.translatable(item.getDescriptionId()).getString();
            }))));
        row += ROW_H + SECTION_GAP;

        // House templates: walls / roof / floor pickers
        screen.add(new PanelLabel(x, row, w, SECTION_H, Component.literal("Templates: Walls / Roof / Floor"),
            PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        // Three equal template buttons share one row, each (w - 12) / 3 wide.
        int tplW = (w - GAP * 2) / 3;
        screen.add(new PanelButton(x, row, tplW, ROW_H,
            Component.literal("Wall: " + ClientPanelState.wallTemplateLabel),
            b -> Minecraft.getInstance().setScreen(
                com.telsanix.gui.picker.WallTemplatePicker.create(screen, t -> {
                    // Each template picker stores the chosen id and label locally, which feeds the
                    // button text on the next layout. It also sends the id to the server with the
                    // matching EDITOR_*_TEMPLATE action.
                    ClientPanelState.wallTemplate = t.id();
                    ClientPanelState.wallTemplateLabel = t.label();
                    WorldPanelNetwork.send(ServerActionPacket.of(
                        ActionType.EDITOR_WALL_TEMPLATE, t.id()));
                }))));
        screen.add(new PanelButton(x + tplW + GAP, row, tplW, ROW_H,
            Component.literal("Roof: " + ClientPanelState.roofTemplateLabel),
            b -> Minecraft.getInstance().setScreen(
                com.telsanix.gui.picker.RoofTemplatePicker.create(screen, t -> {
                    ClientPanelState.roofTemplate = t.id();
                    ClientPanelState.roofTemplateLabel = t.label();
                    WorldPanelNetwork.send(ServerActionPacket.of(
                        ActionType.EDITOR_ROOF_TEMPLATE, t.id()));
                }))));
        screen.add(new PanelButton(x + (tplW + GAP) * 2, row, tplW, ROW_H,
            Component.literal("Floor: " + ClientPanelState.floorTemplateLabel),
            b -> Minecraft.getInstance().setScreen(
                com.telsanix.gui.picker.FloorTemplatePicker.create(screen, t -> {
                    ClientPanelState.floorTemplate = t.id();
                    ClientPanelState.floorTemplateLabel = t.label();
                    WorldPanelNetwork.send(ServerActionPacket.of(
                        ActionType.EDITOR_FLOOR_TEMPLATE, t.id()));
                }))));
        row += ROW_H + SECTION_GAP;

        // Templates section
        screen.add(new PanelLabel(x, row, w, SECTION_H, Component.literal("Templates"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Two buttons per row, each (w - 6) / 2 wide, so 147 pixels when w is 300.
        int btW = (w - GAP) / 2;
        screen.add(new PanelButton(x, row, btW, ROW_H, Component.literal("Fill solid"),
            b -> sendSel(ActionType.EDITOR_FILL_SELECTION)));
        screen.add(new PanelButton(x + btW + GAP, row, btW, ROW_H, Component.literal("Hollow (shell)"),
            b -> sendSel(ActionType.EDITOR_HOLLOW_SELECTION)));
        row += ROW_H + GAP;
        screen.add(new PanelButton(x, row, btW, ROW_H, Component.literal("Walls only (template)"),
            b -> sendSel(ActionType.EDITOR_WALLS_SELECTION)));
        screen.add(new PanelButton(x + btW + GAP, row, btW, ROW_H, Component.literal("Floor only"),
            b -> sendSel(ActionType.EDITOR_FLOOR_SELECTION)));
        row += ROW_H + GAP;
        screen.add(new PanelButton(x, row, btW, ROW_H, Component.literal("Roof only"),
            b -> sendSel(ActionType.EDITOR_ROOF_SELECTION)));
        // Replaces the block chosen on the Replace sub-tab (lastReplaceFrom) with the editor's
        // chosen block inside the selection.
        screen.add(new PanelButton(x + btW + GAP, row, btW, ROW_H,
            Component.literal("Replace " + ClientPanelState.lastReplaceFromLabel + " → block"),
            b -> sendSelReplace()));
        row += ROW_H + GAP;
        // Clearing is sent as a fill with minecraft:air rather than through an action of its own.
        screen.add(new PanelButton(x, row, w, ROW_H, Component.literal("CLEAR (fill with air)"),
            b -> sendSelAir()));
        row += ROW_H + SECTION_GAP;

        // Clipboard
        screen.add(new PanelLabel(x, row, w, SECTION_H, Component.literal("Clipboard"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        // Copy and Paste use the same selection payload as the fill actions, so both corners must
        // be set even to paste.
        screen.add(new PanelButton(x, row, btW, ROW_H, Component.literal("Copy selection"),
            b -> sendSelOp(ActionType.EDITOR_COPY)));
        screen.add(new PanelButton(x + btW + GAP, row, btW, ROW_H, Component.literal("Paste at A"),
            b -> sendSelOp(ActionType.EDITOR_PASTE)));
        row += ROW_H + 4;
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal("Copy = save A..B blocks; Paste = drop at A corner of current selection.")
                .withStyle(ChatFormatting.DARK_GRAY), PanelLabel.Style.HINT));
        row += SECTION_H + SECTION_GAP;

        // Saved templates — name field + Save button, then list of saved
        // entries each with a "Load" and a delete button.
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal("Saved building templates"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        // The name field gets two thirds of the width and the Save button the remainder minus one
        // gap.
        int fieldW = w * 2 / 3;
        int saveBtnW = w - fieldW - GAP;
        net.minecraft.client.gui.components.EditBox nameField = new net.minecraft.client.gui.components.EditBox(
            Minecraft.getInstance().font, x, row, fieldW, ROW_H,
            Component.literal("Template name"));
        // The edit box is created anew on every layout, so it is seeded from templateName, and the
        // responder writes each keystroke back. That keeps typed text across refreshes.
        nameField.setValue(ClientPanelState.templateName);
        // Names longer than 48 characters cannot be entered in the field.
        nameField.setMaxLength(48);
        nameField.setResponder(s -> ClientPanelState.templateName = s);
        screen.add(nameField);
        screen.add(new PanelButton(x + fieldW + GAP, row, saveBtnW, ROW_H,
            Component.literal("Save"), b -> {
                // A null name counts as empty and surrounding spaces are trimmed. A blank name
                // sends nothing and skips the refresh.
                String n = ClientPanelState.templateName == null ? "" : ClientPanelState.templateName.trim();
                if (n.isEmpty()) return;
                WorldPanelNetwork.send(ServerActionPacket.of(
                    ActionType.EDITOR_SAVE_TEMPLATE, n));
                screen.refresh();
            }));
        row += ROW_H + 4;

        // Templates list is enumerated from the current world's folder on the client;
        // Load and delete buttons send a server packet using the name.
        List<String> templates = listLocalTemplates();
        if (templates.isEmpty()) {
            screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.literal("(no saved templates yet)").withStyle(ChatFormatting.GRAY),
                PanelLabel.Style.HINT));
        } else {
            final int loadW = 70;
            final int delW = 24;
            // The name column is w - 70 - 24 - 12, so 194 pixels when w is 300.
            int nameW = w - loadW - delW - GAP * 2;
            for (String name : templates) {
                screen.add(new PanelLabel(x, row, nameW, ROW_H, Component.literal(name), PanelLabel.Style.BODY));
                // Each lambda captures the name from its own loop pass, so every row loads or
                // deletes its own template.
                screen.add(new PanelButton(x + nameW + GAP, row, loadW, ROW_H,
                    Component.literal("Load"),
                    b -> WorldPanelNetwork.send(ServerActionPacket.of(
                        ActionType.EDITOR_LOAD_TEMPLATE, name))));
                screen.add(new PanelButton(x + nameW + GAP + loadW + GAP, row, delW, ROW_H,
                    Component.literal("✕"),
                    b -> {
                        // Delete calls screen.refresh() after sending, while Load does not.
                        WorldPanelNetwork.send(ServerActionPacket.of(
                            ActionType.EDITOR_DELETE_TEMPLATE, name));
                        screen.refresh();
                    }));
                row += ROW_H + GAP;
            }
        }
    }

    /**
     * Client-side template listing — reads the current world's clips folder, where the server keeps
     * them; only a singleplayer client has that folder, so on a remote server none are listed.
     */
    private static List<String> listLocalTemplates() {
        // Any exception or error during lookup or listing yields an empty list instead of breaking
        // the layout.
        try {
            var server = Minecraft.getInstance().getSingleplayerServer();
            // Without an integrated server there is no local world folder, so nothing is listed.
            if (server == null) return List.of();
            List<String> out = new java.util.ArrayList<>();
            File clips = server.getWorldPath(LevelResource.ROOT).resolve("worldpanel-clips").toFile();
            // listFiles returns null for a missing folder or on an I/O error, which gives an empty
            // list here.
            File[] files = clips.listFiles((d, name) -> name.endsWith(".nbt"));
            if (files == null) return List.of();
            for (File f : files) {
                String n = f.getName();
                // Removes the four-character .nbt suffix that the filter guarantees. For example,
                // castle.nbt becomes castle.
                out.add(n.substring(0, n.length() - 4));
            }
            // Sorted in natural String order, so names starting with uppercase letters come before
            // lowercase ones.
            java.util.Collections.sort(out);
            return out;
        } catch (Throwable t) { return List.of(); }
    }

    /**
     * A click is silently ignored unless both corners are set. The payload carries the editor
     * block with an empty replace id plus both corners, and the three int fields are sent as 0
     * because the coordinates travel in the payload.
     */
    private static void sendSelOp(ActionType op) {
        if (!ClientPanelState.editorHasA || !ClientPanelState.editorHasB) return;
        String payload = packPayload(ClientPanelState.lastBuildBlock, "");
        WorldPanelNetwork.send(new ServerActionPacket(op, 0, 0, 0, payload));
    }

    /**
     * Builds the same payload as sendSelOp and is used for the fill, hollow, walls, floor and roof
     * actions.
     */
    private static void sendSel(ActionType op) {
        if (!ClientPanelState.editorHasA || !ClientPanelState.editorHasB) return;
        String payload = packPayload(ClientPanelState.lastBuildBlock, "");
        WorldPanelNetwork.send(new ServerActionPacket(op, 0, 0, 0, payload));
    }

    /**
     * The only editor action that fills the second payload field: lastReplaceFrom is the block to
     * replace and lastBuildBlock is its replacement.
     */
    private static void sendSelReplace() {
        if (!ClientPanelState.editorHasA || !ClientPanelState.editorHasB) return;
        String payload = packPayload(ClientPanelState.lastBuildBlock, ClientPanelState.lastReplaceFrom);
        WorldPanelNetwork.send(new ServerActionPacket(ActionType.EDITOR_REPLACE_SELECTION, 0, 0, 0, payload));
    }

    /**
     * Fills the selection with air under the plain fill action, ignoring the chosen build block.
     */
    private static void sendSelAir() {
        if (!ClientPanelState.editorHasA || !ClientPanelState.editorHasB) return;
        String payload = packPayload("minecraft:air", "");
        WorldPanelNetwork.send(new ServerActionPacket(ActionType.EDITOR_FILL_SELECTION, 0, 0, 0, payload));
    }

    /**
     * Joins four fields with "|": block id, replace id, corner A and corner B, each corner as
     * x,y,z. Stone with no replace id, A at (1,64,2) and B at (5,70,8) gives
     * "minecraft:stone||1,64,2|5,70,8".
     */
    private static String packPayload(String blockId, String replaceId) {
        return blockId + "|" + replaceId + "|"
            + ClientPanelState.editorAx + "," + ClientPanelState.editorAy + "," + ClientPanelState.editorAz + "|"
            + ClientPanelState.editorBx + "," + ClientPanelState.editorBy + "," + ClientPanelState.editorBz;
    }

    /**
     * Lists a fixed set of structure ids as a two-column button grid, each button sending
     * SPAWN_STRUCTURE with its id.
     */
    private void layoutStructures(int x, int y, int w, int h) {
        int row = y;
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal("Vanilla structures").withStyle(ChatFormatting.AQUA), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal("Spawns at your feet. Some only work in matching dimensions/biomes.")
                .withStyle(ChatFormatting.DARK_GRAY), PanelLabel.Style.HINT));
        row += SECTION_H + 8;

        // Pairs: {display name, vanilla structure resource id string}
        String[][] structs = {
            {"Village (plains)",   "minecraft:village_plains"},
            {"Village (desert)",   "minecraft:village_desert"},
            {"Village (savanna)",  "minecraft:village_savanna"},
            {"Village (snowy)",    "minecraft:village_snowy"},
            {"Village (taiga)",    "minecraft:village_taiga"},
            {"Pillager outpost",   "minecraft:pillager_outpost"},
            {"Stronghold",         "minecraft:stronghold"},
            {"Mineshaft",          "minecraft:mineshaft"},
            {"Mineshaft (mesa)",   "minecraft:mineshaft_mesa"},
            {"Igloo",              "minecraft:igloo"},
            {"Desert pyramid",     "minecraft:desert_pyramid"},
            {"Jungle temple",      "minecraft:jungle_pyramid"},
            {"Swamp hut",          "minecraft:swamp_hut"},
            {"Woodland mansion",   "minecraft:mansion"},
            {"Ocean monument",     "minecraft:monument"},
            {"Ocean ruin (cold)",  "minecraft:ocean_ruin_cold"},
            {"Ocean ruin (warm)",  "minecraft:ocean_ruin_warm"},
            {"Shipwreck",          "minecraft:shipwreck"},
            {"Buried treasure",    "minecraft:buried_treasure"},
            {"Ruined portal",      "minecraft:ruined_portal"},
            {"Trial chambers",     "minecraft:trial_chambers"},
            {"Ancient city",       "minecraft:ancient_city"},
            {"Nether fortress",    "minecraft:fortress"},
            {"Bastion remnant",    "minecraft:bastion_remnant"},
            {"Nether fossil",      "minecraft:nether_fossil"},
            {"End city",           "minecraft:end_city"}
        };

        // Two-column grid
        int colW = (w - GAP) / 2;
        // Even entries go in the left column and odd ones in the right, two per row. With w = 300,
        // colW is 147, so entry 5 sits at x + 153 and row + 2 * 24.
        for (int i = 0; i < structs.length; i++) {
            String label = structs[i][0];
            String id = structs[i][1];
            int col = i % 2;
            int colRow = row + (i / 2) * (ROW_H + 4);
            int cx = x + col * (colW + GAP);
            // Each button sends only the id string captured for its entry. No position or size is
            // attached, so the int fields default through ServerActionPacket.of.
            screen.add(new PanelButton(cx, colRow, colW, ROW_H, Component.literal(label),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(
                    ActionType.SPAWN_STRUCTURE, id))));
        }
    }

    /**
     * Lays out the shape builder: block choice, shape and hollow toggle, three size sliders, the
     * build button and a hint.
     */
    private void layoutShapes(int x, int y, int w, int h) {
        int row = y;

        // Block picker
        int selW = w * 2 / 3;
        int pickW = w - selW - GAP;
        screen.add(new PanelLabel(x, row, selW, ROW_H,
            Component.literal(ClientPanelState.lastBuildBlockLabel + "  ")
                .append(Component.literal("(" + ClientPanelState.lastBuildBlock + ")")
                    .withStyle(ChatFormatting.GRAY)),
            PanelLabel.Style.BODY));
        screen.add(new PanelButton(x + selW + GAP, row, pickW, ROW_H,
            Component.translatable("screen.worldpanel.build.choose"),
            b -> Minecraft.getInstance().setScreen(ItemPicker.create(screen, item -> {
                if (!(item instanceof BlockItem)) return;
                Identifier id = BuiltInRegistries.ITEM.getKey(item);
                if (id == null) return;
                ClientPanelState.lastBuildBlock = id.toString();
                ClientPanelState.lastBuildBlockLabel =
                    Component.translatable(item.getDescriptionId()).getString();
            }))));
        row += ROW_H + GAP;

        // Shape + hollow toggle
        int halfW = (w - GAP) / 2;
        // Starts from the raw SHAPES name as a fallback label.
        String currentShapeLabel = SHAPES[ClientPanelState.buildShapeIndex];
        // The label is replaced by the picker's display label when a ShapePicker entry has the
        // same index.
        for (ShapePicker.Shape s : ShapePicker.ALL) {
            if (s.index() == ClientPanelState.buildShapeIndex) { currentShapeLabel = s.label(); break; }
        }
        // The picker callback only stores the new index. The label on this button shows it on a
        // later layout.
        screen.add(new PanelButton(x, row, halfW, ROW_H,
            Component.translatable("screen.worldpanel.build.shapeName.prefix").copy()
                .append(Component.literal(currentShapeLabel).withStyle(ChatFormatting.AQUA)),
            b -> Minecraft.getInstance().setScreen(
                ShapePicker.create(screen, idx -> ClientPanelState.buildShapeIndex = idx))));
        // The toggle writes buildHollow as soon as it changes, so the build button always reads
        // the latest value.
        screen.add(new PanelToggle(x + halfW + GAP, row, halfW, ROW_H,
            Component.translatable("screen.worldpanel.build.hollow"),
            ClientPanelState.buildHollow, on -> ClientPanelState.buildHollow = on));
        row += ROW_H + GAP;

        // Sizes
        int triW = (w - GAP * 2) / 3;
        // Each axis ranges from 1 to 128 and writes straight into its own ClientPanelState size
        // field.
        screen.add(new PanelSlider(x, row, triW, ROW_H, Component.translatable("screen.worldpanel.build.sizeX"),
            1, 128, ClientPanelState.buildSizeX, true, v -> ClientPanelState.buildSizeX = v));
        screen.add(new PanelSlider(x + triW + GAP, row, triW, ROW_H, Component.translatable("screen.worldpanel.build.sizeY"),
            1, 128, ClientPanelState.buildSizeY, true, v -> ClientPanelState.buildSizeY = v));
        screen.add(new PanelSlider(x + (triW + GAP) * 2, row, triW, ROW_H, Component.translatable("screen.worldpanel.build.sizeZ"),
            1, 128, ClientPanelState.buildSizeZ, true, v -> ClientPanelState.buildSizeZ = v));
        row += ROW_H + GAP;

        // Build button
        screen.add(new PanelButton(x, row, w, ROW_H,
            Component.translatable("screen.worldpanel.build.buildNow"),
            b -> {
                // Sizes go in the three int fields and the rest in the payload. A hollow stone
                // cube becomes "minecraft:stone|CUBE|1" with, for example, 10, 5, 10 as the sizes.
                String shape = SHAPES[ClientPanelState.buildShapeIndex];
                String payload = ClientPanelState.lastBuildBlock + "|" + shape + "|"
                    + (ClientPanelState.buildHollow ? "1" : "0");
                WorldPanelNetwork.send(new ServerActionPacket(
                    ActionType.BUILD_SHAPE,
                    ClientPanelState.buildSizeX,
                    ClientPanelState.buildSizeY,
                    ClientPanelState.buildSizeZ,
                    payload));
            }));
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.translatable("screen.worldpanel.build.shapeHint"),
            PanelLabel.Style.HINT));
    }

    /**
     * Lays out the radius replace panel: source and target block pickers, then a radius slider
     * next to the run button.
     */
    private void layoutReplace(int x, int y, int w, int h) {
        int row = y;
        // From / to pickers
        int halfSel = (w - GAP) / 2;
        screen.add(new PanelButton(x, row, halfSel, ROW_H,
            Component.literal(ClientPanelState.lastReplaceFromLabel + " ←from"),
            b -> Minecraft.getInstance().setScreen(ItemPicker.create(screen, item -> {
                // Same filter as the other pickers: items that are not blocks, or have no registry
                // key, leave the source block unchanged.
                if (!(item instanceof BlockItem)) return;
                Identifier id = BuiltInRegistries.ITEM.getKey(item);
                if (id == null) return;
                ClientPanelState.lastReplaceFrom = id.toString();
                ClientPanelState.lastReplaceFromLabel =
                    Component.translatable(item.getDescriptionId()).getString();
            }))));
        screen.add(new PanelButton(x + halfSel + GAP, row, halfSel, ROW_H,
            Component.literal(ClientPanelState.lastReplaceToLabel + " →to"),
            b -> Minecraft.getInstance().setScreen(ItemPicker.create(screen, item -> {
                // The target picker mirrors the source picker but writes the lastReplaceTo fields.
                if (!(item instanceof BlockItem)) return;
                Identifier id = BuiltInRegistries.ITEM.getKey(item);
                if (id == null) return;
                ClientPanelState.lastReplaceTo = id.toString();
                ClientPanelState.lastReplaceToLabel =
                    Component.translatable(item.getDescriptionId()).getString();
            }))));
        row += ROW_H + GAP;

        // Radius + run
        screen.add(new PanelSlider(x, row, w * 2 / 3, ROW_H,
            Component.translatable("screen.worldpanel.build.replaceRadius"),
            1, 64, ClientPanelState.replaceRadius, true, v -> ClientPanelState.replaceRadius = v));
        // The button fills the last third next to the slider. With w = 300 the slider is 200 wide
        // and the button 94 wide at x + 206. The radius (1..64) goes in the first int field, and
        // the payload joins the two ids with a comma, such as "minecraft:dirt,minecraft:stone".
        screen.add(new PanelButton(x + w * 2 / 3 + GAP, row, w - w * 2 / 3 - GAP, ROW_H,
            Component.translatable("screen.worldpanel.build.replaceNow"),
            b -> WorldPanelNetwork.send(new ServerActionPacket(
                ActionType.BUILD_REPLACE,
                ClientPanelState.replaceRadius, 0, 0,
                ClientPanelState.lastReplaceFrom + "," + ClientPanelState.lastReplaceTo))));
    }

    /**
     * Lays out the schematic library: a load button, hints, preview controls while previewing, and
     * one row per non-house entry.
     */
    private void layoutSchematics(int x, int y, int w, int h) {
        int row = y;

        // Top-row actions: Load (file picker)
        screen.add(new PanelButton(x, row, w, ROW_H,
            Component.translatable("screen.worldpanel.build.loadSchematic"),
            b -> { SchematicLoader.pickAndLoad(); screen.refresh(); }));
        row += ROW_H + GAP;

        // Library
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.translatable("screen.worldpanel.build.schematicHint"), PanelLabel.Style.HINT));
        row += SECTION_H + 4;
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal("Preview: aim where you want it. Arrows = nudge, PgUp/PgDn = Y, R = rotate, Enter = build, Backspace = cancel.")
                .withStyle(ChatFormatting.DARK_GRAY), PanelLabel.Style.HINT));
        row += SECTION_H + 8;

        // The status shows the rotation in degrees, keeping only the low two bits of
        // previewRotation. For example, a stored value of 5 gives 5 & 3 = 1, shown as 90°.
        if (SchematicPreview.isActive()) {
            SchematicLibrary.Entry active = SchematicPreview.current();
            String activeName = active == null ? "?" : active.name();
            Component status = Component.literal("Previewing: ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(activeName).withStyle(ChatFormatting.AQUA))
                .append(Component.literal("  rot=" + (90 * (ClientPanelState.previewRotation & 3))
                        + "°  off=(" + ClientPanelState.previewOffsetX + "," + ClientPanelState.previewOffsetY
                        + "," + ClientPanelState.previewOffsetZ + ")")
                    .withStyle(ChatFormatting.DARK_GRAY));
            screen.add(new PanelLabel(x, row, w, ROW_H, status, PanelLabel.Style.BODY));
            row += ROW_H + GAP;
            int triW = (w - GAP * 2) / 3;
            screen.add(new PanelButton(x, row, triW, ROW_H, Component.literal("Rotate 90°"),
                b -> { SchematicPreview.rotateCW(); screen.refresh(); }));
            screen.add(new PanelButton(x + triW + GAP, row, triW, ROW_H, Component.literal("Build Here"),
                b -> { confirmBuild(); screen.refresh(); }));
            screen.add(new PanelButton(x + (triW + GAP) * 2, row, triW, ROW_H, Component.literal("Cancel"),
                b -> { SchematicPreview.disable(); screen.refresh(); }));
            row += ROW_H + GAP;
        }

        // The empty check covers the whole library, houses included. So when every entry is a
        // house, the header appears with no rows under it.
        if (SchematicLibrary.ENTRIES.isEmpty()) {
            screen.add(new PanelLabel(x, row, w, ROW_H,
                Component.translatable("screen.worldpanel.build.libraryEmpty"), PanelLabel.Style.HINT));
            return;
        }
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.translatable("screen.worldpanel.build.libraryHeader"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        final int btnW = 70;
        final int placeW = 60;
        final int delW = 24;
        // The name column leaves room for three buttons and three gaps: w - 172, so 128 pixels
        // when w is 300.
        int nameW = w - btnW - placeW - delW - GAP * 3;
        for (int i = 0; i < SchematicLibrary.ENTRIES.size(); i++) {
            SchematicLibrary.Entry e = SchematicLibrary.ENTRIES.get(i);
            if (e.isHouse) continue; // houses are listed in the Houses sub-tab
            // idx is the entry's position in the full library, captured per row so each button
            // acts on its own entry.
            final int idx = i;
            // The region count is pluralised: one region shows "(1 region)" and three show "(3
            // regions)".
            Component label = Component.literal(e.name() + "  ")
                .append(Component.literal("(" + e.regionCount() + " region"
                    + (e.regionCount() == 1 ? "" : "s") + ")").withStyle(ChatFormatting.GRAY));
            screen.add(new PanelLabel(x, row, nameW, ROW_H, label, PanelLabel.Style.BODY));
            // Preview button — enters preview mode for the slot.
            screen.add(new PanelButton(x + nameW + GAP, row, btnW, ROW_H,
                Component.literal("Preview"),
                b -> { SchematicPreview.enable(idx); screen.refresh(); }));
            // Instant Place — places without a preview.
            screen.add(new PanelButton(x + nameW + GAP + btnW + GAP, row, placeW, ROW_H,
                Component.literal("Place"),
                b -> SchematicLoader.placeFromLibrary(idx)));
            screen.add(new PanelButton(x + nameW + GAP + btnW + GAP + placeW + GAP, row, delW, ROW_H,
                Component.literal("✕"),
                b -> {
                    // After removing the entry, the preview is stopped if it was showing that same
                    // slot, and then the screen is refreshed.
                    SchematicLibrary.remove(idx);
                    if (ClientPanelState.previewIndex == idx) SchematicPreview.disable();
                    screen.refresh();
                }));
            row += ROW_H + GAP;
        }
    }

    /**
     * Same steps as confirmHouseBuild. It sends the current preview entry's NBT, origin and
     * rotation ordinal, then stops the preview, and does nothing when no entry is current.
     */
    private static void confirmBuild() {
        SchematicLibrary.Entry e = SchematicPreview.current();
        if (e == null) return;
        Rotation rotation = SchematicPreview.rotation();
        BlockPos origin = SchematicPreview.origin();
        WorldPanelNetwork.send(new com.telsanix.network.SchematicPacket(
            e.nbt(),
            origin.getX(), origin.getY(), origin.getZ(),
            rotation.ordinal()));
        SchematicPreview.disable();
    }
}
