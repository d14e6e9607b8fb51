/*
 * Holds shared constants for the waveform views: two enums whose int codes come from waveformi
 * when each enum initializes, pixel sizes passed once through SwingUtils.scale and chosen per
 * platform by AppEnvironment, fixed colors, and an icon lookup keyed by "wv-" names. Static field
 * initializers and the static block run in textual order, so ICON_MARGIN and FRAME_BORDER are set
 * by their own initializers and every other blank final is assigned inside the block. None of
 * these values change after class initialization, and ICON_MAP rejects writes.
 */
package ui.views.waveform.common;

import java.awt.Color;
import java.awt.Insets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.border.Border;

import ui.icon.Icons;
import ui.utils.AppEnvironment;
import ui.utils.swing.SwingUtils;
import ui.views.waveform.waveformi;

public class WaveformConstants
{
    /**
     * Pairs each key modifier or mouse cursor with the int code waveformi reports for it;
     * KeyModifiedNone alone uses a fixed 0.
     */
    public enum KeyCursorKind {
        KeyModifiedNone(0),
        KeyModifiedShift(waveformi.get_WVCommonDefs_KeyModifierShift()),
        KeyModifiedCtrl(waveformi.get_WVCommonDefs_KeyModifierCtrl()),
        KeyModifiedAlt(waveformi.get_WVCommonDefs_KeyModifierAlt()),
        MouseCursorArrow(waveformi.get_WVCommonDefs_MouseCursorArrow()),
        MouseCursorOpenHand(waveformi.get_WVCommonDefs_MouseCursorOpenHand()),
        MouseCursorCloseHand(waveformi.get_WVCommonDefs_MouseCursorClosedHand()),
        MouseCursorSplitH(waveformi.get_WVCommonDefs_MouseCursorSplitH());

        public int value;

        /**
         * Delegates to Enum.valueOf, so the name must match a constant exactly; an unknown name
         * throws IllegalArgumentException and null throws NullPointerException.
         */
        public static KeyCursorKind fromName(String param1String)
        {
            return Enum.valueOf(KeyCursorKind.class, param1String);
        }


        /**
         * Scans constants in declaration order and returns the first whose value equals the
         * argument, so if two codes coincide the earlier constant wins; an unmatched code yields
         * KeyModifiedNone rather than null.
         */
        public static KeyCursorKind fromValue(int param1Int)
        {
            KeyCursorKind[] arrayOfKeyCursorKind = values();
            for(int i = 0; i < arrayOfKeyCursorKind.length; i++)
            {
                KeyCursorKind keyCursorKind = arrayOfKeyCursorKind[i];
                if (keyCursorKind.value == param1Int)
                    return keyCursorKind;
            }
            return KeyModifiedNone;
        }

        KeyCursorKind(int paramInt)
        {
            this.value = paramInt;
        }

    };

    /**
     * Text-matching modes with codes from waveformi, looked up the same way as KeyCursorKind.
     */
    public enum MatchMode
    {
        MatchExact(waveformi.get_WVExecutive_MatchExact()),
        MatchBeginning(waveformi.get_WVExecutive_MatchBeginning()),
        MatchEnd(waveformi.get_WVExecutive_MatchEnd());

        public int value;

        public static MatchMode fromName(String paramString)
        {
            return Enum.valueOf(MatchMode.class, paramString);
        }

        /**
         * First match in declaration order wins; any unmatched code falls back to MatchExact.
         */
        public static MatchMode fromValue(int paramInt)
        {
            MatchMode[]arrayOfMatchMode = values();
            for(int i = 0; i < arrayOfMatchMode.length; i++)
            {
                MatchMode localMatchMode = arrayOfMatchMode[i];
                if (localMatchMode.value == paramInt)
                    return localMatchMode;
            }
            return MatchExact;
        }

        MatchMode(int paramInt)
        {
            this.value = paramInt;
        }


    };

    public static final int ICON_MARGIN = SwingUtils.scale(20.0F);

    /**
     * Unscaled base from which MIN_ROW_HEIGHT is derived.
     */
    public static final int BASE_ROW_HEIGHT = 56;

    public static final int MIN_ROW_HEIGHT;

    public static final int ROW_HEIGHT_UNIT;

    public static final int ROW_HEIGHT_SCALED;

    public static final int ICON_SIZE;

    public static final int ROW_HEIGHT_DEFAULT;

    public static final int PANEL_BORDER_WIDTH;

    public static final int PANEL_DEFAULT_WIDTH;

    public static final int PANEL_MAX_WIDTH;

    public static final int DEFAULT_DIVIDER_LOCATION;

    public static final Color TEXT_COLOR;

    public static final Color LIGHT_COLOR;

    public static final Color BACKGROUND_COLOR;

    public static final Border FRAME_BORDER = SwingUtils.emptyBorder(2, 3, 0, 2);

    public static final int NONE_INDEX = -1;

    /**
     * Shared Insets instance returned by several getInsets overrides; Insets fields are public and
     * mutable, so callers must not modify it.
     */
    public static final Insets ZERO_INSETS = new Insets(0, 0, 0, 0);

    public static final Map<String, ImageIcon> ICON_MAP;


    static
    {
        MIN_ROW_HEIGHT = SwingUtils.scale(BASE_ROW_HEIGHT);
        // The row height unit is 43 on Linux and 40 elsewhere before scaling; ROW_HEIGHT_DEFAULT
        // then aliases the scaled value.
        ROW_HEIGHT_UNIT = AppEnvironment.isLinuxFlag() ? 43 : 40;
        ROW_HEIGHT_SCALED = SwingUtils.scale(ROW_HEIGHT_UNIT);
        ICON_SIZE = SwingUtils.scale(AppEnvironment.isLinuxFlag() ? 9.0F : 8.0F);
        ROW_HEIGHT_DEFAULT = ROW_HEIGHT_SCALED;

        // Vitis Analyzer keeps a 1-pixel border, unscaled; other environments use a scaled 15.
        PANEL_BORDER_WIDTH = AppEnvironment.isVitisAnalyzer() ? 1 : SwingUtils.scale(15.0F);

        PANEL_DEFAULT_WIDTH = SwingUtils.scale(400.0F);
        PANEL_MAX_WIDTH = SwingUtils.scale(1500.0F);

        // Worked example, assuming scale returns its argument unchanged: (400 - 15) / 1.5 =
        // 256.67, truncated to 256, plus 20 gives 276; with the 1-pixel Vitis border it is 399 /
        // 1.5 = 266, plus 20 gives 286. The division happens in double, so truncation occurs only
        // at the cast.
        DEFAULT_DIVIDER_LOCATION = (int)((PANEL_DEFAULT_WIDTH - PANEL_BORDER_WIDTH) / 1.5) + 20;

        TEXT_COLOR = Color.BLACK;
        LIGHT_COLOR = Color.WHITE;
        BACKGROUND_COLOR = Color.WHITE;


        // Filled by an anonymous HashMap subclass's instance initializer, then wrapped
        // unmodifiable so put or remove throws UnsupportedOperationException. Each icon is fetched
        // once here at class initialization. Keys are case-sensitive, hence separate "wv-Group"
        // and "wv-group" entries, and get on an unknown key returns null.
        ICON_MAP = Collections.unmodifiableMap((Map <String, ImageIcon>)(new HashMap<String, ImageIcon>() {
            {
                put("wv-ProtocolInstance", Icons.SIM_PROTOCOL_INSTANCE.getIcon());
                put("wv-ProtocolInstanceBad", Icons.SIM_PROTOCOL_INSTANCE_BAD.getIcon());
                put("wv-BusBuffer", Icons.WAVEFORM_BUS_BUFFER.getIcon());
                put("wv-BusDeclared", Icons.WAVEFORM_BUS_DECLARED.getIcon());
                put("wv-BusIn", Icons.WAVEFORM_BUS_IN.getIcon());
                put("wv-BusInOut", Icons.WAVEFORM_BUS_OUT.getIcon());
                put("wv-BusLinkage", Icons.WAVEFORM_BUS_LINKAGE.getIcon());
                put("wv-BusOut", Icons.WAVEFORM_BUS_OUT.getIcon());
                put("wv-BusParameter", Icons.WAVEFORM_BUS_PARAMETER.getIcon());
                put("wv-BusVariable", Icons.WAVEFORM_BUS_VARIABLE.getIcon());
                put("wv-ScalarBuffer", Icons.WAVEFORM_SCALAR_BUFFER.getIcon());
                put("wv-ScalarDeclared", Icons.WAVEFORM_SCALAR_DECLARED.getIcon());
                put("wv-ScalarIn", Icons.WAVEFORM_SCALAR_IN.getIcon());
                put("wv-ScalarInOut", Icons.WAVEFORM_SCALAR_IN_OUT.getIcon());
                put("wv-ScalarLinkage", Icons.WAVEFORM_SCALAR_LINKAGE.getIcon());
                put("wv-ScalarOut", Icons.WAVEFORM_SCALAR_OUT.getIcon());
                put("wv-ScalarParameter", Icons.WAVEFORM_SCALAR_PARAMETER.getIcon());
                put("wv-ScalarVariable", Icons.WAVEFORM_SCALAR_VARIABLE.getIcon());
                put("wv-Group", Icons.WAVEFORM_GROUP.getIcon());
                put("wv-group", Icons.WAVEFORM_GROUP.getIcon());
                put("wv-vbus", Icons.WAVEFORM_BUS_VARIABLE.getIcon());


                put("wv-waveformGotoPreviousTrans", Icons.WAVEFORM_PREVIOUS_TRANSITION.getIcon());
                put("wv-waveformGotoNextTrans", Icons.WAVEFORM_NEXT_TRANSITION.getIcon());
                put("wv-snapToEdge", Icons.WAVEFORM_SNAP_TO_EDGE.getIcon());
                put("wv-gotoStart", Icons.WAVEFORM_GOTO_TIME_0.getIcon());
                put("wv-gotoEnd", Icons.WAVEFORM_GOTO_LAST_TIME.getIcon());
                put("wv-swapCursors", Icons.WAVEFORM_SWAP_CURSORS.getIcon());
                put("wv-rulerOn", Icons.WAVEFORM_RULER_ON.getIcon());
                put("wv-addMarker", Icons.WAVEFORM_ADD_MARKER.getIcon());
                put("wv-previousMarker", Icons.WAVEFORM_PREVIOUS_MARKER.getIcon());
                put("wv-nextMarker", Icons.WAVEFORM_NEXT_MARKER.getIcon());
                put("wv-zoomFull", Icons.ZOOM_FIT.getIcon());
                put("wv-zoomIn", Icons.ZOOM_IN.getIcon());
                put("wv-zoomOut", Icons.ZOOM_OUT.getIcon());
                put("wv-zoomToCursor", Icons.WAVEFORM_ZOOM_TO_CURSORS.getIcon());
            }
        }));
    }
}
