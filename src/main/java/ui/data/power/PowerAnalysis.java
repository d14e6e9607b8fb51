/*
 * Wraps one native power-analysis engine object for a design and serves its results to UI code
 * through PowerDataApi. The nested enums pair native ids, read through hapwrutilsi getters when
 * each enum loads, with display names, colours and resources for power components, categories,
 * settings, value sources, rate kinds, reset constraints and heat sinks. Their fromValue lookups
 * fall back to a fixed constant. PowerComponentGroups sorts component ids into groups and roll-ups
 * for the views. Many instance queries first push the cached result name to the native side
 * through setResult, so they read whichever result was last selected. Setting edits go to
 * DesignLocks, with the fields that do not apply left empty.
 */
package ui.data.power;

import com.google.protobuf.Message;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import ui.data.HierNode;
import ui.data.Design;
import ui.data.ahier.iHierNode;
import ui.data.common.ExecutionContext;
import ui.data.common.NativeInterface;
import ui.data.common.codec.ByteCodec;
import ui.data.common.artifact.ArtifactRef;
import ui.data.common.util.ListCursor;
import ui.data.device.card.DaughterCard;
import ui.data.netlist.NetRef;
import ui.data.netlist.NetlistBit;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.project.DesignNode;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.sdcobjects.DesignLocks;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.views.power.summary.proto.PowerSummaryProto;
import ui.views.settings.debug.DebugOptions;

/**
 * Owns the native analysis handle that NativeInterface keeps in nativeHandle. Every native call
 * below passes that handle, except the static setting lookups and the createPwrAdvisory overloads,
 * which use the handle of the analyzer they are given.
 */
public class PowerAnalysis extends NativeInterface implements PowerDataApi
{
    /**
     * Power component ids as the native engine numbers them, each with a chart colour and an
     * optional tooltip resource. Ids come from native getters during class initialisation, so this
     * enum can only load once those getters can answer.
     */
    public static enum PowerComponent implements PowerDataApi.Component, iResourceComponent
    {
        /**
         * Each colour is looked up from the PowerRegistry palette by index. Several constants
         * share an index, so identical colours do not mean identical components. Only IO,
         * QUIESCENT, MAX and TRANSCEIVER start with a resource; the rest hold null until
         * setResource is called.
         */
        CLOCK(hapwrutilsi.get_HAPWRAnalysisAPI_PT_CLOCK(), PowerRegistry.getInstance().getColorForValue(4), null),
        IO(hapwrutilsi.get_HAPWRAnalysisAPI_PT_IO(), PowerRegistry.getInstance().getColorForValue(0), PAResourceOtoP.PowerApi_ON_CHIP_POWER_CONSUMED_BY_USER_IO),
        SIGNAL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_SIGNAL(), PowerRegistry.getInstance().getColorForValue(5), null),
        SIGNAL_DATA(hapwrutilsi.get_HAPWRAnalysisAPI_PT_SIGNAL_DATA(), PowerRegistry.getInstance().getColorForValue(7), null),
        SIGNAL_CE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_SIGNAL_CE(), PowerRegistry.getInstance().getColorForValue(29), null),
        SIGNAL_SR(hapwrutilsi.get_HAPWRAnalysisAPI_PT_SIGNAL_SR(), PowerRegistry.getInstance().getColorForValue(30), null),
        LOGIC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_LOGIC(), PowerRegistry.getInstance().getColorForValue(21), null),
        BRAMS(hapwrutilsi.get_HAPWRAnalysisAPI_PT_BRAMS(), PowerRegistry.getInstance().getColorForValue(26), null),
        URAM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_URAM(), PowerRegistry.getInstance().getColorForValue(36), null),
        DSPS(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DSPS(), PowerRegistry.getInstance().getColorForValue(25), null),
        CLKMGR(hapwrutilsi.get_HAPWRAnalysisAPI_PT_CLKMGR(), PowerRegistry.getInstance().getColorForValue(27), null),
        HARD_IP(hapwrutilsi.get_HAPWRAnalysisAPI_PT_HARD_IP(), PowerRegistry.getInstance().getColorForValue(36), null),
        ILKN(hapwrutilsi.get_HAPWRAnalysisAPI_PT_ILKN(), PowerRegistry.getInstance().getColorForValue(31), null),
        CMAC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_CMAC(), PowerRegistry.getInstance().getColorForValue(21), null),
        VCU(hapwrutilsi.get_HAPWRAnalysisAPI_PT_VCU(), PowerRegistry.getInstance().getColorForValue(37), null),
        VDU(hapwrutilsi.get_HAPWRAnalysisAPI_PT_VDU(), PowerRegistry.getInstance().getColorForValue(76), null),
        CPM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_CPM(), PowerRegistry.getInstance().getColorForValue(56), null),
        CPM5(hapwrutilsi.get_HAPWRAnalysisAPI_PT_CPM5(), PowerRegistry.getInstance().getColorForValue(60), null),
        MRMAC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_MRMAC(), PowerRegistry.getInstance().getColorForValue(57), null),
        XPIPE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_XPIPE(), PowerRegistry.getInstance().getColorForValue(58), null),
        FE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_FE(), PowerRegistry.getInstance().getColorForValue(38), null),
        HSAMS(hapwrutilsi.get_HAPWRAnalysisAPI_PT_HSAMS(), PowerRegistry.getInstance().getColorForValue(43), null),
        HSADC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_HSADC(), PowerRegistry.getInstance().getColorForValue(42), null),
        HSDAC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_HSDAC(), PowerRegistry.getInstance().getColorForValue(40), null),
        RFAMS(hapwrutilsi.get_HAPWRAnalysisAPI_PT_RFAMS(), PowerRegistry.getInstance().getColorForValue(51), null),
        RFADC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_RFADC(), PowerRegistry.getInstance().getColorForValue(52), null),
        RFDAC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_RFDAC(), PowerRegistry.getInstance().getColorForValue(53), null),
        HBM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_HBM(), PowerRegistry.getInstance().getColorForValue(45), null),
        NOC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_NOC(), PowerRegistry.getInstance().getColorForValue(47), null),
        AIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_AIE(), PowerRegistry.getInstance().getColorForValue(48), null),
        AIE2(hapwrutilsi.get_HAPWRAnalysisAPI_PT_AIE2(), PowerRegistry.getInstance().getColorForValue(48), null),
        DDRMC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DDRMC(), PowerRegistry.getInstance().getColorForValue(49), null),
        NOC_DDRMC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_NOC_DDRMC(), PowerRegistry.getInstance().getColorForValue(73), null),
        XRAM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_XRAM(), PowerRegistry.getInstance().getColorForValue(74), null),
        SYSMON(hapwrutilsi.get_HAPWRAnalysisAPI_PT_SYSMON(), PowerRegistry.getInstance().getColorForValue(28), null),
        GTXE2_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTXE2_PCIE(), PowerRegistry.getInstance().getColorForValue(24), null),
        GTPE2_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTPE2_PCIE(), PowerRegistry.getInstance().getColorForValue(10), null),
        GTHE2_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE2_PCIE(), PowerRegistry.getInstance().getColorForValue(11), null),
        GTZE2_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTZE2_PCIE(), PowerRegistry.getInstance().getColorForValue(28), null),
        GTHE3_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE3_PCIE(), PowerRegistry.getInstance().getColorForValue(32), null),
        GTYE3_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYE3_PCIE(), PowerRegistry.getInstance().getColorForValue(33), null),
        GTHE4_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE4_PCIE(), PowerRegistry.getInstance().getColorForValue(34), null),
        GTYE4_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYE4_PCIE(), PowerRegistry.getInstance().getColorForValue(35), null),
        GTXE2(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTXE2(), PowerRegistry.getInstance().getColorForValue(24), null),
        GTPE2(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTPE2(), PowerRegistry.getInstance().getColorForValue(10), null),
        GTHE2(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE2(), PowerRegistry.getInstance().getColorForValue(11), null),
        GTZE2(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTZE2(), PowerRegistry.getInstance().getColorForValue(28), null),
        GTHE3(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE3(), PowerRegistry.getInstance().getColorForValue(32), null),
        GTYE3(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYE3(), PowerRegistry.getInstance().getColorForValue(33), null),
        GTHE4(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE4(), PowerRegistry.getInstance().getColorForValue(34), null),
        GTYE4(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYE4(), PowerRegistry.getInstance().getColorForValue(35), null),
        GTYE5(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYE5(), PowerRegistry.getInstance().getColorForValue(56), null),
        GTYP(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYP(), PowerRegistry.getInstance().getColorForValue(59), null),
        GTF(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTF(), PowerRegistry.getInstance().getColorForValue(75), null),
        GTM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTM(), PowerRegistry.getInstance().getColorForValue(47), null),
        
        MMCM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_MMCM(), PowerRegistry.getInstance().getColorForValue(12), null),
        PLL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PLL(), PowerRegistry.getInstance().getColorForValue(13), null),
        XPLL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_XPLL(), PowerRegistry.getInstance().getColorForValue(54), null),
        DPLL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DPLL(), PowerRegistry.getInstance().getColorForValue(55), null),
        PHASER(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PHASER(), PowerRegistry.getInstance().getColorForValue(14), null),
        PHASERREF(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PHASERREF(), PowerRegistry.getInstance().getColorForValue(15), null),
        PHASERCTRL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PHASERCTRL(), PowerRegistry.getInstance().getColorForValue(16), null),
        INFIFO(hapwrutilsi.get_HAPWRAnalysisAPI_PT_INFIFO(), PowerRegistry.getInstance().getColorForValue(17), null),
        OUTFIFO(hapwrutilsi.get_HAPWRAnalysisAPI_PT_OUTFIFO(), PowerRegistry.getInstance().getColorForValue(18), null),
        PHASERIN(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PHASERIN(), PowerRegistry.getInstance().getColorForValue(19), null),
        PHASEROUT(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PHASEROUT(), PowerRegistry.getInstance().getColorForValue(20), null),

        MCB_IP(hapwrutilsi.get_HAPWRAnalysisAPI_PT_MCB_IP(), PowerRegistry.getInstance().getColorForValue(6), null),
        PPC_IP(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PPC_IP(), PowerRegistry.getInstance().getColorForValue(22), null),
        TEMAC_IP(hapwrutilsi.get_HAPWRAnalysisAPI_PT_TEMAC_IP(), PowerRegistry.getInstance().getColorForValue(23), null),
        PCIE_IP(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PCIE_IP(), PowerRegistry.getInstance().getColorForValue(9), null),
        XADC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_XADC(), PowerRegistry.getInstance().getColorForValue(8), null),
        PS7(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7(), PowerRegistry.getInstance().getColorForValue(31), null),
        PT_PS7_PROCESSOR(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7_PROCESSOR(), PowerRegistry.getInstance().getColorForValue(31), null),
        PT_PS7_MEMORY(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7_MEMORY(), PowerRegistry.getInstance().getColorForValue(31), null),
        PT_PS7_IO(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7_IO(), PowerRegistry.getInstance().getColorForValue(31), null),
        PT_PS7_PLL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7_PLL(), PowerRegistry.getInstance().getColorForValue(31), null),
        PT_PS7_AXI(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7_AXI(), PowerRegistry.getInstance().getColorForValue(31), null),
        PS8(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS8(), PowerRegistry.getInstance().getColorForValue(31), null),
        PS9(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS9(), PowerRegistry.getInstance().getColorForValue(50), null),
        DCMAC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DCMAC(), PowerRegistry.getInstance().getColorForValue(61), null),
        HSC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_HSC(), PowerRegistry.getInstance().getColorForValue(62), null),
        /* DFE components */
        DFE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE(), PowerRegistry.getInstance().getColorForValue(63), null),  // Rolled up power
        /**
         * The DFE_ constants from here down are the children that getGroupFor rolls up into the
         * DFE id declared just above.
         */
        DFE_FIR(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_FIR(), PowerRegistry.getInstance().getColorForValue(64), null),
        DFE_CFR(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_CFR(), PowerRegistry.getInstance().getColorForValue(65), null),
        DFE_DUC_DUC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_DUC_DDC(), PowerRegistry.getInstance().getColorForValue(66), null),
        DFE_FFT(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_FFT(), PowerRegistry.getInstance().getColorForValue(67), null),
        DFE_MATRIX_FIR(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_MATRIX_FIR(), PowerRegistry.getInstance().getColorForValue(68), null),
        DFE_NLF(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_NLF(), PowerRegistry.getInstance().getColorForValue(69), null),
        DFE_PQ_DECIM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_PQ_DECIM(), PowerRegistry.getInstance().getColorForValue(70), null),
        DFE_PQ_INTERP(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_PQ_INTERP(), PowerRegistry.getInstance().getColorForValue(71), null),
        DFE_PRACH(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_PRACH(), PowerRegistry.getInstance().getColorForValue(72), null),
        
        // Roll-up components above this line
        TOTAL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_TOTAL(), Color.WHITE, null),
        /**
         * The QUIESCENT_PL, QUIESCENT_PS and QUIESCENT_HBM ids are excluded from getDynamicIds,
         * along with QUIESCENT itself, so they never show up as dynamic power.
         */
        QUIESCENT_PL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_QUIESCENT_PL(), PowerRegistry.getInstance().getColorForValue(21), null),
        QUIESCENT_PS(hapwrutilsi.get_HAPWRAnalysisAPI_PT_QUIESCENT_PS(), PowerRegistry.getInstance().getColorForValue(18), null),
        QUIESCENT_HBM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_QUIESCENT_HBM(), PowerRegistry.getInstance().getColorForValue(46), null),
        QUIESCENT(hapwrutilsi.get_HAPWRAnalysisAPI_PT_QUIESCENT(), PowerRegistry.getInstance().getColorForValue(2),
                PAResourceOtoP.PowerApi_TRANSISTOR_LEAKAGE_POWER_DISSIPATED),
        /**
         * MAX must be declared before TRANSCEIVER and STATIC. Enum constants are initialised in
         * declaration order, so those two can read MAX.getValue() in their own arguments. MAX is
         * also the fallback that fromValue returns for an unmatched id.
         */
        MAX(hapwrutilsi.get_HAPWRAnalysisAPI_PT_MAX(), PowerRegistry.getInstance().getColorForValue(3),
                PAResourceOtoP.PowerApi_ON_CHIP_POWER_CONSUMED_BY_EACH_TYPE),
        // TRANSCEIVER and STATIC are pseudo-Types used to consolidate data within the UI
        TRANSCEIVER(MAX.getValue() + 1, PowerRegistry.getInstance().getColorForValue(1),
                PAResourceOtoP.PowerApi_ON_CHIP_POWER_CONSUMED_BY_MGTS),
        /**
         * STATIC takes MAX's id plus two and TRANSCEIVER takes MAX's id plus one. If MAX were 90,
         * they would be 92 and 91. Both ids are still found by fromValue and are passed unchanged
         * to native calls.
         */
        STATIC(MAX.getValue() + 2, PowerRegistry.getInstance().getColorForValue(2), null);

        /**
         * Native id of the component. Lookups compare against this field, not ordinal(), so
         * declaration order does not affect which id a constant has.
         */
        private int value;
        private Color color;
        /**
         * Mutable resource shared by all users of the constant. setResource changes it for the
         * whole application, because enum constants are singletons.
         */
        private HResource m_resource;
        
        /**
         * Enum.valueOf matches the constant name exactly, such as "SIGNAL_CE". It throws
         * IllegalArgumentException for an unknown name and NullPointerException for null.
         */
        public static PowerComponent fromName(String name)
        {
            return Enum.valueOf(PowerComponent.class, name);
        }

        /**
         * The resource may be null. getPowerResource then hands null back to callers for that
         * component.
         */
        PowerComponent(int value, Color color, HResource resource)
        {
            this.value = value;
            this.color = color;
            m_resource = resource;
        }

        /**
         * Linear scan in declaration order, returning the first constant with a matching id. Any
         * unknown id maps to MAX, so callers never get null. Two constants with equal native ids
         * would resolve to the earlier one.
         */
        public static PowerComponent fromValue(int value)
        {
            for (PowerComponent type : values())
            {
                if (type.value == value)
                    return type;
            }

            return MAX;
        }

        /**
         * Collects the id of every constant in declaration order except MAX. TRANSCEIVER and
         * STATIC are in the list, so it is not limited to ids the native engine defines. A new
         * list is built on each call.
         */
        public static List<Integer> getSelectable()
        {
            List<Integer> result = new ArrayList<Integer>();

            for (PowerComponent type : values())
            {
                if (type == MAX)
                    continue; // Includes Total
                result.add(type.value);
            }

            return result;
        }
        
        @Override
        public int getValue()
        {
            return value;
        }
        
        @Override
        public Color getColor()
        {
            return color;
        }

        @Override
        public HResource getResource()
        {
            return m_resource;
        }
        
        @Override
        public void setResource(HResource resource)
        {
            m_resource = resource;
        }
    }

    /**
     * Stateless classifier over PowerComponent ids. The analysis keeps one instance in the groups
     * field and returns it from getComponentGroups. Every method reads ids through the enum, so
     * results follow whatever the native side reports.
     */
    public static class PowerComponentGroups implements PowerDataApi.Groups
    {
        @Override
        public int getClockId()
        {
            return PowerComponent.CLOCK.getValue();
        }

        @Override
        public int getLogicId()
        {
            return PowerComponent.LOGIC.getValue();
        }

        @Override
        public int getBramId()
        {
            return PowerComponent.BRAMS.getValue();
        }

        @Override
        public int getDspId()
        {
            return PowerComponent.DSPS.getValue();
        }

        /**
         * Six ids in this fixed order: GTXE2, GTPE2, GTHE2, GTZE2, GTHE3, GTYE3. GTHE4, GTYE4,
         * GTYE5, GTYP, GTF and GTM are not in this array, although isGtType accepts the first
         * three of them.
         */
        @Override
        public int[] getGtIds()
        {
            int[] result = new int[6];
            result[0] = PowerComponent.GTXE2.getValue();
            result[1] = PowerComponent.GTPE2.getValue();
            result[2] = PowerComponent.GTHE2.getValue();
            result[3] = PowerComponent.GTZE2.getValue();
            result[4] = PowerComponent.GTHE3.getValue();
            result[5] = PowerComponent.GTYE3.getValue();
            return result;
        }

        @Override
        public int getTransceiverId()
        {
            return PowerComponent.TRANSCEIVER.getValue();
        }

        @Override
        public int getIoId()
        {
            return PowerComponent.IO.getValue();
        }

        /**
         * The five PS7 sub-component ids, without the PS7 parent itself. isPs7Part tests the same
         * five.
         */
        @Override
        public int[] getPs7Ids()
        {
            int[] result = new int[5];
            result[0] = PowerComponent.PT_PS7_PROCESSOR.getValue();
            result[1] = PowerComponent.PT_PS7_MEMORY.getValue();
            result[2] = PowerComponent.PT_PS7_IO.getValue();
            result[3] = PowerComponent.PT_PS7_PLL.getValue();
            result[4] = PowerComponent.PT_PS7_AXI.getValue();
            return result;
        }

        /**
         * Only the PL and PS quiescent ids. QUIESCENT_HBM and the combined QUIESCENT id are
         * reached through their own getters.
         */
        @Override
        public int[] getQuiescentIds()
        {
            int[] result = new int[2];
            result[0] = PowerComponent.QUIESCENT_PL.getValue();
            result[1] = PowerComponent.QUIESCENT_PS.getValue();
            return result;
        }

        /**
         * True only for the five PS7 sub-components; false for the PS7 parent.
         */
        @Override
        public boolean isPs7Part(int type)
        {
            return (type == PowerComponent.PT_PS7_PROCESSOR.getValue() || type == PowerComponent.PT_PS7_MEMORY.getValue()
                    || type == PowerComponent.PT_PS7_IO.getValue() || type == PowerComponent.PT_PS7_AXI.getValue()
                    || type == PowerComponent.PT_PS7_PLL.getValue());
        }

        /**
         * Like isPs7Part, but it also accepts the PS7 parent id, so it covers six ids.
         */
        @Override
        public boolean isPs7(int type)
        {
            return (type == PowerComponent.PS7.getValue() || type == PowerComponent.PT_PS7_PROCESSOR.getValue() || type == PowerComponent.PT_PS7_MEMORY
                    .getValue() || type == PowerComponent.PT_PS7_IO.getValue() || type == PowerComponent.PT_PS7_AXI.getValue() || type == PowerComponent.PT_PS7_PLL
                    .getValue());
        }
        
        @Override
        public int getSignalId()
        {
            return PowerComponent.SIGNAL.getValue();
        }
        
        @Override
        public int getSignalDataId()
        {
            return PowerComponent.SIGNAL_DATA.getValue();
        }
        
        @Override
        public int getMmcmId()
        {
            return PowerComponent.MMCM.getValue();
        }
        
        @Override
        public int getPllId()
        {
            return PowerComponent.PLL.getValue();
        }

        @Override
        public int getClkMgrId()
        {
            return PowerComponent.CLKMGR.getValue();
        }

        @Override
        public int getQuiescentId()
        {
            return PowerComponent.QUIESCENT.getValue();
        }
        
        @Override
        public int getQuiescentPlId()
        {
            return PowerComponent.QUIESCENT_PL.getValue();
        }

        @Override
        public int getQuiescentPsId()
        {
            return PowerComponent.QUIESCENT_PS.getValue();
        }
        
        @Override
        public int getQuiescentHbmId()
        {
            return PowerComponent.QUIESCENT_HBM.getValue();
        }

        @Override
        public int getHbmId()
        {
            return PowerComponent.HBM.getValue();
        }

        @Override
        public int getPs8Id()
        {
            return PowerComponent.PS8.getValue();
        }

        @Override
        public int getStaticId()
        {
            return PowerComponent.STATIC.getValue();
        }

        @Override
        public int getHardIpId()
        {
            return PowerComponent.HARD_IP.getValue();
        }
        
        @Override
        public int getMaxId()
        {
            return PowerComponent.MAX.getValue();
        }
        
        @Override
        public int getTotal()
        {
            return PowerComponent.TOTAL.getValue();
        }
        
        /**
         * Builds the dynamic-power id list by scanning every integer below TOTAL's id and dropping
         * the ones that are classified elsewhere. Ids at or above TOTAL's id are never considered.
         */
        @Override
        public int[] getDynamicIds()
        {
            ArrayList<Integer> result = new ArrayList<Integer>();

            // Ids are tried one at a time from zero. getTotal(), getGtIds() and the other group
            // checks are evaluated again on every pass.
            for (int id = 0; id < getTotal(); id++)
            {
                // An id is skipped if it is one of the four quiescent ids, a PCIe GT, the HARD_IP
                // roll-up, one of the eleven IP blocks, a phaser sub-type, or found in getGtIds.
                // For example, CMAC is dropped because isIpBlock accepts it, while LOGIC survives
                // every test and is kept.
                if (id == getQuiescentId() || id == getQuiescentPlId() || id == getQuiescentPsId() || id == getQuiescentHbmId()
                        || isPcieGt(id) || id == getHardIpId() || isIpBlock(id) || isPhaserType(id) || Arrays.binarySearch(getGtIds(), id) >= 0)
                    continue;

                result.add(id);
            }

            // The boxed list is copied into a primitive array because the interface returns int[].
            // An empty scan yields a zero-length array.
            int[] pids = new int[result.size()];

            for (int i = 0; i < result.size(); i++)
                pids[i] = result.get(i);

            return pids;
        }

        /**
         * Unknown ids resolve to MAX through fromValue, so they are drawn in MAX's colour instead
         * of failing.
         */
        @Override
        public Color getColorForValue(int value)
        {
            return PowerComponent.fromValue(value).getColor();
        }
        
        /**
         * False for MAX, SIGNAL, MMCM and PLL, and true for everything else. Any id that fromValue
         * does not recognise becomes MAX, so it is also reported as not reportable.
         */
        @Override
        public boolean isReportable(int value)
        {
            return !(PowerComponent.fromValue(value).equals(PowerComponent.MAX)
                    || PowerComponent.fromValue(value).equals(PowerComponent.SIGNAL)
                    || PowerComponent.fromValue(value).equals(PowerComponent.MMCM)
                    || PowerComponent.fromValue(value).equals(PowerComponent.PLL));
        }

        /**
         * The expression groups as (not a signal type and not CLKMGR) or (one of the listed
         * components). The listed IP blocks are signal types and are let back in by the second
         * half. The signal, AMS, DFE and NOC/DDRMC children stay unselectable. For example, CMAC
         * gives true, SIGNAL_CE gives false, CLKMGR gives false and LOGIC gives true.
         */
        @Override
        public boolean isSelectableComponent(int value)
        {
            PowerComponent component = PowerComponent.fromValue(value);
            // Several listed entries, such as HSAMS, RFAMS, DFE, MMCM and PLL, are not signal
            // types, so the first clause already accepts them. Listing them again has no effect on
            // the result.
            return !isSignalType(value) && !(component.equals(PowerComponent.CLKMGR))
                    || (component.equals(PowerComponent.SIGNAL)
                    || component.equals(PowerComponent.HSAMS)
                    || component.equals(PowerComponent.RFAMS)
                    || component.equals(PowerComponent.DFE)
                    || component.equals(PowerComponent.NOC_DDRMC)
                    || component.equals(PowerComponent.MMCM)
                    || component.equals(PowerComponent.PLL)
                    || component.equals(PowerComponent.ILKN)
                    || component.equals(PowerComponent.PCIE_IP)
                    || component.equals(PowerComponent.CMAC)
                    || component.equals(PowerComponent.VCU)
                    || component.equals(PowerComponent.VDU)
                    || component.equals(PowerComponent.CPM)
                    || component.equals(PowerComponent.CPM5)
                    || component.equals(PowerComponent.DCMAC)
                    || component.equals(PowerComponent.HSC)
                    || component.equals(PowerComponent.XPIPE)
                    || component.equals(PowerComponent.MRMAC));
        }

        /**
         * This set contains exactly the 29 ids that getGroupFor maps to a group. Checked case by
         * case, every child of the SIGNAL, HARD_IP, HSAMS, RFAMS, NOC_DDRMC and DFE roll-ups is
         * here, and nothing else is. A new child must be added to both methods to keep them in
         * step.
         */
        @Override
        public boolean isSignalType(int value)
        {
            return value == PowerComponent.SIGNAL_CE.getValue()
                    || value == PowerComponent.SIGNAL_DATA.getValue()
                    || value == PowerComponent.SIGNAL_SR.getValue() 
                    || value == PowerComponent.ILKN.getValue()
                    || value == PowerComponent.PCIE_IP.getValue()
                    || value == PowerComponent.CMAC.getValue()
                    || value == PowerComponent.VCU.getValue()
                    || value == PowerComponent.VDU.getValue()
                    || value == PowerComponent.CPM.getValue()
                    || value == PowerComponent.CPM5.getValue()
                    || value == PowerComponent.HSC.getValue()
                    || value == PowerComponent.DCMAC.getValue()
                    || value == PowerComponent.MRMAC.getValue()
                    || value == PowerComponent.XPIPE.getValue()
                    || value == PowerComponent.HSADC.getValue()
                    || value == PowerComponent.HSDAC.getValue()
                    || value == PowerComponent.RFADC.getValue()
                    || value == PowerComponent.RFDAC.getValue()
                    || value == PowerComponent.DFE_FIR.getValue()
                    || value == PowerComponent.DFE_CFR.getValue()
                    || value == PowerComponent.DFE_DUC_DUC.getValue()
                    || value == PowerComponent.DFE_FFT.getValue()
                    || value == PowerComponent.DFE_MATRIX_FIR.getValue()
                    || value == PowerComponent.DFE_NLF.getValue()
                    || value == PowerComponent.DFE_PQ_DECIM.getValue()
                    || value == PowerComponent.DFE_PQ_INTERP.getValue()
                    || value == PowerComponent.DFE_PRACH.getValue()
                    || value == PowerComponent.NOC.getValue()
                    || value == PowerComponent.DDRMC.getValue();
        }
        
        /**
         * Nine GT types. This covers the six in getGtIds plus GTHE4, GTYE4 and GTYE5. The PCIe GT
         * variants are tested separately by isPcieGt.
         */
        @Override
        public boolean isGtType(int value)
        {
            return value == PowerComponent.GTHE2.getValue()
                    || value == PowerComponent.GTPE2.getValue()
                    || value == PowerComponent.GTXE2.getValue()
                    || value == PowerComponent.GTZE2.getValue()
                    || value == PowerComponent.GTHE3.getValue()
                    || value == PowerComponent.GTYE3.getValue()
                    || value == PowerComponent.GTHE4.getValue()
                    || value == PowerComponent.GTYE4.getValue()
                    || value == PowerComponent.GTYE5.getValue();
        }
        
        /**
         * Matches the same eight ids that getPcieGtIds returns.
         */
        @Override
        public boolean isPcieGt(int type)
        {
            return (type == PowerComponent.GTHE2_PCIE.getValue()
                    || type == PowerComponent.GTPE2_PCIE.getValue()
                    || type == PowerComponent.GTXE2_PCIE.getValue()
                    || type == PowerComponent.GTZE2_PCIE.getValue()
                    || type == PowerComponent.GTHE3_PCIE.getValue()
                    || type == PowerComponent.GTYE3_PCIE.getValue()
                    || type == PowerComponent.GTHE4_PCIE.getValue()
                    || type == PowerComponent.GTYE4_PCIE.getValue());
        }
        /**
         * Eight PCIe GT ids, in the same order that isPcieGt tests them.
         */
        @Override
        public int[] getPcieGtIds()
        {
            int[] result = new int[8];
            result[0] = PowerComponent.GTHE2_PCIE.getValue();
            result[1] = PowerComponent.GTPE2_PCIE.getValue();
            result[2] = PowerComponent.GTXE2_PCIE.getValue();
            result[3] = PowerComponent.GTZE2_PCIE.getValue();
            result[4] = PowerComponent.GTHE3_PCIE.getValue();
            result[5] = PowerComponent.GTYE3_PCIE.getValue();
            result[6] = PowerComponent.GTHE4_PCIE.getValue();
            result[7] = PowerComponent.GTYE4_PCIE.getValue();
            return result;
        }
        
        /**
         * A single-id test. PCIE_IP is also one of the eleven ids that isIpBlock accepts.
         */
        @Override
        public boolean isPcieIp(int type)
        {
            return type == PowerComponent.PCIE_IP.getValue();
        }

        // Get the Grouping for Rolled Up Values
        @Override
        public int getGroupFor(int value)
        {
            // Maps a child id to the id of its roll-up and returns -1 when no group applies. For
            // example, SIGNAL_SR maps to SIGNAL's id, RFDAC to RFAMS's id, and LOGIC to -1. The
            // roll-up ids themselves, such as SIGNAL or DFE, also return -1.
            if (value == PowerComponent.SIGNAL_CE.getValue() ||
                    value == PowerComponent.SIGNAL_DATA.getValue() ||
                    value == PowerComponent.SIGNAL_SR.getValue())
            {
                return PowerComponent.SIGNAL.getValue();
            }

            // These eleven ids are the same set that isIpBlock accepts and getIpIds lists, so all
            // IP blocks roll up into HARD_IP.
            if (value == PowerComponent.ILKN.getValue() ||
                    value == PowerComponent.PCIE_IP.getValue() ||
                    value == PowerComponent.CMAC.getValue() ||
                    value == PowerComponent.VCU.getValue() ||
                    value == PowerComponent.VDU.getValue() ||
                    value == PowerComponent.CPM.getValue() ||
                    value == PowerComponent.XPIPE.getValue() ||
                    value == PowerComponent.CPM5.getValue() ||
                    value == PowerComponent.DCMAC.getValue() ||
                    value == PowerComponent.HSC.getValue() ||
                    value == PowerComponent.MRMAC.getValue())
            {
                return PowerComponent.HARD_IP.getValue();
            }
            
            // HSADC and HSDAC roll up into HSAMS, and just below, RFADC and RFDAC roll up into
            // RFAMS. Each pair is checked with its own if.
            if (value == PowerComponent.HSADC.getValue() ||
                    value == PowerComponent.HSDAC.getValue())
            {
                return PowerComponent.HSAMS.getValue();
            }
            
            if (value == PowerComponent.RFADC.getValue() ||
                    value == PowerComponent.RFDAC.getValue())
            {
                return PowerComponent.RFAMS.getValue();
            }
            
            // NOC and DDRMC report under the combined NOC_DDRMC id.
            if (value == PowerComponent.NOC.getValue() ||
                    value == PowerComponent.DDRMC.getValue())
            {
                return PowerComponent.NOC_DDRMC.getValue();
            }
            
            if (value == PowerComponent.DFE_FIR.getValue() ||
                    value == PowerComponent.DFE_CFR.getValue() ||
                    value == PowerComponent.DFE_DUC_DUC.getValue() ||
                    value == PowerComponent.DFE_FFT.getValue() ||
                    value == PowerComponent.DFE_MATRIX_FIR.getValue() ||
                    value == PowerComponent.DFE_NLF.getValue() ||
                    value == PowerComponent.DFE_PQ_INTERP.getValue() ||
                    value == PowerComponent.DFE_PQ_DECIM.getValue() ||
                    value == PowerComponent.DFE_PRACH.getValue())
             {
                return PowerComponent.DFE.getValue();
            }
                           
            
            // Callers must check for -1 before using the result as a component id. Passing -1 to
            // PowerComponent.fromValue would give MAX.
            return -1; // Not part of any group
        }

        /**
         * Eleven hard IP ids. The same set appears in getIpIds and in the HARD_IP branch of
         * getGroupFor, so a new IP block needs all three updated.
         */
        @Override
        public boolean isIpBlock(int value)
        {
            return (value == PowerComponent.ILKN.getValue()
                    || value == PowerComponent.CMAC.getValue()
                    || value == PowerComponent.PCIE_IP.getValue()
                    || value == PowerComponent.VCU.getValue()
                    || value == PowerComponent.VDU.getValue()
                    || value == PowerComponent.CPM.getValue()
                    || value == PowerComponent.CPM5.getValue() 
                    || value == PowerComponent.XPIPE.getValue()
                    || value == PowerComponent.DCMAC.getValue()
                    || value == PowerComponent.HSC.getValue() 
                    || value == PowerComponent.MRMAC.getValue());
        }
        
        /**
         * The eleven ids are in a different order from isIpBlock's tests. Callers should not rely
         * on matching positions between the two.
         */
        @Override
        public int[] getIpIds()
        {
            int[] result = new int[11];
            result[0] = PowerComponent.ILKN.getValue();
            result[1] = PowerComponent.CMAC.getValue();
            result[2] = PowerComponent.PCIE_IP.getValue();
            result[3] = PowerComponent.VCU.getValue();
            result[4] = PowerComponent.CPM.getValue();
            result[5] = PowerComponent.MRMAC.getValue();
            result[6] = PowerComponent.XPIPE.getValue();
            result[7] = PowerComponent.CPM5.getValue();
            result[8] = PowerComponent.DCMAC.getValue();
            result[9] = PowerComponent.HSC.getValue();
            result[10] = PowerComponent.VDU.getValue();
            return result;
        }

        /**
         * Covers PHASERREF, PHASERCTRL, INFIFO, OUTFIFO, PHASERIN and PHASEROUT, but not PHASER
         * itself. Because of that, PHASER can still pass getDynamicIds. This method is not part of
         * the Groups interface.
         */
        public boolean isPhaserType(int value)
        {
            return value == PowerComponent.PHASERREF.getValue()
                    || value == PowerComponent.PHASERCTRL.getValue()
                    || value == PowerComponent.INFIFO.getValue()
                    || value == PowerComponent.OUTFIFO.getValue()
                    || value == PowerComponent.PHASERIN.getValue()
                    || value == PowerComponent.PHASEROUT.getValue();
        }

    }
    
    /**
     * Kinds of netlist element as the native engine numbers them, with UNKNOWN as the catch-all.
     */
    public enum NetlistElementType
    {
        BUS_TERMINAL(hapwrutilsi.get_HAPWRAnalysisAPI_PX_BUS_TERMINAL()),
        TERMINAL(hapwrutilsi.get_HAPWRAnalysisAPI_PX_TERMINAL()),
        NET(hapwrutilsi.get_HAPWRAnalysisAPI_PX_NET()),
        INSTANCE(hapwrutilsi.get_HAPWRAnalysisAPI_PX_INSTANCE()),
        NOC_DATAPATH(hapwrutilsi.get_HAPWRAnalysisAPI_PX_NOC_DATAPATH()),
        /**
         * UNKNOWN takes the id one above NOC_DATAPATH's, so its id is computed from the native
         * numbering instead of being fixed.
         */
        UNKNOWN(hapwrutilsi.get_HAPWRAnalysisAPI_PX_NOC_DATAPATH()+1);
        
        private int value;
        
        public static NetlistElementType fromName(String name)
        {
            return Enum.valueOf(NetlistElementType.class, name);
        }

        NetlistElementType(int value)
        {
            this.value = value;
        }

        /**
         * Scans in declaration order and returns UNKNOWN for any id that matches no constant, so
         * the result is never null.
         */
        public static NetlistElementType fromValue(int value)
        {
            for (NetlistElementType pcat : values())
            {
                if (pcat.value == value)
                    return pcat;
            }

            return UNKNOWN;
        }

        public int getValue()
        {
            return value;
        }
    }
        

    /**
     * Native power categories. Within the shown code only MAX and OVERALL are read outside the
     * enum, through getMaxComponentId and getOverallComponentId.
     */
    private enum PowerCategory
    {
        OVERALL(hapwrutilsi.get_HAPWRAnalysisAPI_PC_OVERALL()),
        STATE(hapwrutilsi.get_HAPWRAnalysisAPI_PC_STATE()),
        CLOCK(hapwrutilsi.get_HAPWRAnalysisAPI_PC_CLOCK()),
        IO(hapwrutilsi.get_HAPWRAnalysisAPI_PC_IO()),
        INTERNAL(hapwrutilsi.get_HAPWRAnalysisAPI_PC_INTERNAL()),
        MODEL(hapwrutilsi.get_HAPWRAnalysisAPI_PC_MODEL()),
        MAX(hapwrutilsi.get_HAPWRAnalysisAPI_PC_MAX());
        

        private int value;

        public static PowerCategory fromName(String name)
        {
            return Enum.valueOf(PowerCategory.class, name);
        }
        
        PowerCategory(int value)
        {
            this.value = value;
        }

        /**
         * Returns the categories in declaration order, leaving out OVERALL and MAX. That gives
         * STATE, CLOCK, IO, INTERNAL and MODEL.
         */
        public static List<PowerCategory> getSelectable()
        {
            List<PowerCategory> result = new ArrayList<PowerCategory>();

            for (PowerCategory type : values())
            {
                if (type == OVERALL || type == MAX)
                    continue;
                result.add(type);
            }

            return result;
        }
    }
    
    /**
     * Native ids of the design-wide rate settings, each paired with a tooltip resource.
     * getRateSettings chooses which of them the UI offers and in what order.
     */
    public enum PowerRateSetting implements PowerDataApi.Setting, iResourceComponent
    {
        LOAD(hapwrutilsi.get_HAPWRAnalysisAPI_PS_LOAD(),
                PAResourceOtoP.PowerApi_BOARD_AND_OTHER_EXTERNAL_CAPACITANCE),
        IO_SIGNAL_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_IO_SIGNAL_RATE(),
                PAResourceOtoP.PowerApi_TOGGLE_RATE_OF_IOS_IN_THIS_DESIGN),
        IO_ENABLE_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_IO_ENABLE_RATE(),
                PAResourceOtoP.PowerApi_OF_TIME_OUTPUTS_ENABLED),
        FF_SIGNAL_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_FF_SIGNAL_RATE(),
                PAResourceOtoP.PowerApi_AVERAGE_TOGGLE_RATE),
        DSP_SIGNAL_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_DSP_SIGNAL_RATE(),
                PAResourceOtoP.PowerApi_AVERAGE_TOGGLE_RATE_TRANSITIONS_PER),
        BRAM_WRITE_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_BRAM_WRITE_RATE(),
                PAResourceOtoP.PowerApi_PERCENTAGE_OF_TIME_THAT_BRAM_PORT),
        BRAM_ENABLE_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_BRAM_ENABLE_RATE(),
                PAResourceOtoP.PowerApi_PERCENTAGE_OF_TIME_THAT_BRAM),
        SET_PROB_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_SET_PROB(),
                PAResourceOtoP.PowerApi_PERCENTAGE_OF_TIME_PRIMARY_PORTS_USED),
        RESET_PROB_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_RESET_PROB(),
                PAResourceOtoP.PowerApi_PERCENTAGE_OF_TIME_PRIMARY_PORTS_USED_AS_RESET),
        ENABLE_PROB_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_ENABLE_PROB(),
                PAResourceOtoP.PowerApi_PERCENTAGE_OF_TIME_PRIMARY_PORTS),
        CLK_FREQ_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_CLK_FREQ(),
                PAResourceOtoP.PowerApi_CLOCK_FREQUENCY_RATE),
        /**
         * Sentinel returned by fromValue for unknown ids. Its id is also what size() reports.
         */
        MAX(hapwrutilsi.get_HAPWRAnalysisAPI_PS_MAX(),
                PAResourceOtoP.PowerApi_MAX)
        ;
        
        private int value;
        private HResource m_resource;
        
        public static PowerRateSetting fromName(String name)
        {
            return Enum.valueOf(PowerRateSetting.class, name);
        }
        PowerRateSetting(int value, HResource resource)
        {
            this.value = value;
            m_resource = resource;
        }

        @Override
        public int getValue()
        {
            return value;
        }
        
        @Override
        public HResource getResource()
        {
            return m_resource;
        }
        
        @Override
        public void setResource(HResource resource)
        {
            m_resource = resource;
        }
        
        /**
         * @return The number of settings
         */
        public static int size()
        {
            // The count is simply MAX's native id. It matches the number of real settings only if
            // the native ids of the others run upward from zero without gaps.
            return MAX.value;
        }

        /**
         * Scans in declaration order and returns MAX for any unknown id. getRateSettingResource
         * therefore gets MAX's resource for a bad id instead of null.
         */
        public static PowerRateSetting fromValue(int value)
        {
            for (PowerRateSetting pset : values())
            {
                if (pset.value == value)
                    return pset;
            }

            return MAX;
        }
    }
    
    /**
     * Native ids of the environment and device settings, each with a short label and a tooltip
     * resource. getEnvironmentName returns the label, and getEnvironmentUnit, getEnvironmentValue
     * and getEnvironmentText choose their behaviour by switching on the constant.
     */
    public enum EnvironmentSetting implements PowerDataApi.Setting, iResourceComponent
    {
        AMBIENT_TEMP(hapwrutilsi.get_HAPWRAnalysisAPI_PE_AMBIENT_TEMP(), "Ambient temperature",
                PAResourceOtoP.PowerApi_USER_SPECIFIED_AMBIENT_TEMPERATURE),
        /**
         * THETA_SYMBOL is a compile-time constant of the outer class, so the compiler inlines it.
         * Using it in an enum constructor argument therefore has no initialisation-order problem.
         */
        THETA_JA(hapwrutilsi.get_HAPWRAnalysisAPI_PE_THETA_JA(), "Effective " + THETA_SYMBOL + "JA",
                PAResourceOtoP.PowerApi_EFFECTIVE_THERMAL_RESISTANCE_USER_SELECTED),
        JUNCTION_TEMP(hapwrutilsi.get_HAPWRAnalysisAPI_PE_JUNCTION_TEMP(), "Junction temperature",
                PAResourceOtoP.PowerApi_OPERATING_TEMPERATURE_WHEN_DEVICE),
        THETA_SA(hapwrutilsi.get_HAPWRAnalysisAPI_PE_THETA_SA(), THETA_SYMBOL + "SA",
                PAResourceOtoP.PowerApi_USER_SPECIFIED_HEAT_SINK_FOR_AMBIENT),
        THETA_JB(hapwrutilsi.get_HAPWRAnalysisAPI_PE_THETA_JB(), THETA_SYMBOL + "JB",
                PAResourceOtoP.PowerApi_JUNCTION_TO_BOARD_THERMAL_RESISTANCE),
        BOARD_TEMP(hapwrutilsi.get_HAPWRAnalysisAPI_PE_BOARD_TEMP(), "Board temperature",
                PAResourceOtoP.PowerApi_BOARD_TEMPERATURE_USED_IN_CUSTOM_BOARD),
        /**
         * This setting has no case in getEnvironmentUnit, getEnvironmentValue, getEnvironmentText
         * or addEnvironmentSetting. Those methods give it an empty unit, -1, empty text, and no
         * DesignLocks write.
         */
        PCIE_USER_CLK_FREQ(hapwrutilsi.get_HAPWRAnalysisAPI_PE_PCIE_USER_CLK_FREQ(), "Clock frequency",
                PAResourceOtoP.PowerApi_CLOCK_FREQUENCY),
        // List
        PROCESS_TYPE(hapwrutilsi.get_HAPWRAnalysisAPI_PE_PROCESS_TYPE(), "Process",
                PAResourceOtoP.PowerApi_PROCESS_ACCOUNTS_FOR_MANUFACTURING_PROCESS),
        DEVICE_GRADE(hapwrutilsi.get_HAPWRAnalysisAPI_PE_DEVICE_GRADE(), "Temp grade",
                PAResourceOtoP.PowerApi_DEVICE_SUPPORTED_JUNCTION_TEMPERATURE),
        AIRFLOW(hapwrutilsi.get_HAPWRAnalysisAPI_PE_AIRFLOW(), "Airflow",
                PAResourceOtoP.PowerApi_AIRFLOW),
        BOARD_LAYERS(hapwrutilsi.get_HAPWRAnalysisAPI_PE_BOARD_LAYERS(), "Number of board layers",
                PAResourceOtoP.PowerApi_NUMBER_OF_BOARD_LAYERS_THAT_DEVICE),
        BOARD_TYPE(hapwrutilsi.get_HAPWRAnalysisAPI_PE_BOARD_TYPE(), "Board selection",
                PAResourceOtoP.PowerApi_REPRESENTATIVE_BOARD_SIZES_THAT_HAVE),
        HEAT_SINK(hapwrutilsi.get_HAPWRAnalysisAPI_PE_HEAT_SINK(), "Heat sink",
                PAResourceOtoP.PowerApi_HEAT_SINK_SELECTION_FROM_STANDARD_PROFILES),
        /**
         * Fallback for fromValue, and the value size() returns. Its label "unknown" is what
         * getEnvironmentName shows for an unrecognised id.
         */
        MAX(hapwrutilsi.get_HAPWRAnalysisAPI_PE_MAX(), "unknown",
                PAResourceOtoP.PowerApi_UNKNOWN);

        private int value;
        /**
         * Short UI label, which is different from the longer tooltip held in m_resource.
         */
        private String m_name;
        private HResource m_resource;

        public static EnvironmentSetting fromName(String name)
        {
            return Enum.valueOf(EnvironmentSetting.class, name);
        }

        EnvironmentSetting(int value, String name, HResource resource)
        {
            this.value = value;
            this.m_name = name;
            m_resource = resource;
        }

        @Override
        public int getValue()
        {
            return value;
        }

        public String getName()
        {
            return m_name;
        }
        
        @Override
        public HResource getResource()
        {
            return m_resource;
        }
        
        @Override
        public void setResource(HResource resource)
        {
            m_resource = resource;
        }
        /**
         * @return The number of settings
         */
        public static int size()
        {
            return MAX.value;
        }

        /**
         * Unknown ids map to MAX, so switch statements over the result fall to their default
         * branch.
         */
        public static EnvironmentSetting fromValue(int value)
        {
            for (EnvironmentSetting pset : values())
            {
                if (pset.value == value)
                    return pset;
            }

            return MAX;
        }
    }
    
    /**
     * Where a shown value came from, such as the engine, the user, simulation or a constraint.
     * Each source has a label and a background colour for table cells.
     */
    public enum PowerSource
    {
        ENGINE(hapwrutilsi.get_SRC_ENGINE(), "Engine", new Color(0xdc,0xb8,0xb8)),
        USER(hapwrutilsi.get_SRC_USER(), "User Defined", new Color(0xbd,0xdb,0xfb)),
        SIMULATION(hapwrutilsi.get_SRC_SIMULATION(), "Simulation",new Color(0xfc,0xe6,0xac)),
        CONSTRAINT(hapwrutilsi.get_SRC_CONSTRAINT(), "Constraint", new Color(0xfc,0x7f,0xe6)),
        ATTRIBUTE(hapwrutilsi.get_SRC_ATTRIBUTE(), "Attribute", new Color(0xfa,0xd1,0xf9)),
        ESTIMATED(hapwrutilsi.get_SRC_ESTIMATED(), "Estimated", new Color(0x5f,0xd6, 0xfd)),
        /**
         * USER, USER_GROUP and USER_DEFAULT share the label "User Defined" and the same colour, so
         * the UI shows them the same way even though their native ids differ.
         */
        USER_GROUP(hapwrutilsi.get_SRC_USER_GROUP(), "User Defined", new Color(0xbd,0xdb,0xfb)),
        USER_DEFAULT(hapwrutilsi.get_SRC_USER_DEFAULT(), "User Defined", new Color(0xbd,0xdb,0xfb)),
        DEFAULT(hapwrutilsi.get_SRC_ENGINE_DEFAULT(), "Default", new Color(0xfd,0xff,0xd2)),
        CALCULATED(hapwrutilsi.get_SRC_CALCULATED(), "Calculated", Color.WHITE);

        private int value;
        private String m_name;
        private Color color;

        public static PowerSource fromName(String name)
        {
            return Enum.valueOf(PowerSource.class, name);
        }

        PowerSource(int value, String name, Color color)
        {
            this.value = value;
            this.m_name = name;
            this.color = color;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Scans in declaration order. An unmatched id becomes CALCULATED, which shows in white
         * with the label "Calculated".
         */
        public static PowerSource fromValue(int value)
        {
            for (PowerSource type : values())
            {
                if (type.value == value)
                    return type;
            }
            
            // Default for unknown
            return CALCULATED;
        }

        /**
         * Always returns null. Unlike the other enums here, this one keeps no resource and
         * implements no resource interface.
         */
        public HResource getResource()
        {
            return null;
        }

        public String getName()
        {
            return m_name;
        }

        public Color getColor()
        {
            return color;
        }
    }
    
    /**
     * Project-wide default activity values. Ids 0 and 1 are fixed in Java, not read from native
     * code, and each entry carries its own valid input range.
     */
    public enum DefaultSetting implements PowerDataApi.Setting, iResourceComponent
    {
        /**
         * The toggle rate accepts 0 to 100 and is not flagged as a percentage. The static
         * probability accepts 0 to 1 and is flagged as a percentage.
         */
        DEFAULT_TOGGLE_RATE(0, "Default toggle rate", 0.0f, 100.0f, false, PAResourceOtoP.PowerApi_DEFAULT_TOGGLE_RATE),
        DEFAULT_PERCENT_HIGH(1, "Default Static Probability", 0.0f, 1.0f, true,
                PAResourceOtoP.PowerApi_DEFAULT_PERCENT_HIGH),
        /**
         * With ids 0, 1 and 2, size() returns 2, which is exactly the number of real settings.
         */
        MAX(2, "unknown", 0.0f, 0.0f, true, PAResourceOtoP.PowerApi_UNKNOWN);

        private int value;
        private String m_name;
        private HResource m_resource;
        /**
         * Bounds are final and fixed per constant. Only the resource can be replaced after
         * construction.
         */
        private final float minValue;
        private final float maxValue;
        private boolean isPercent;

        public static DefaultSetting fromName(String name)
        {
            return Enum.valueOf(DefaultSetting.class, name);
        }

        DefaultSetting(int value, String name, float min_val, float max_val, boolean percent,
                HResource resource)
        {
            this.value = value;
            this.m_name = name;
            this.minValue = min_val;
            this.maxValue = max_val;
            this.isPercent = percent;
            m_resource = resource;
        }

        @Override
        public int getValue()
        {
            return value;
        }

        public String getName()
        {
            return m_name;
        }
        
        public float getMinValue()
        {
            return minValue;
        }

        public float getMaxValue()
        {
            return maxValue;
        }

        /**
         * Reads the current defaults through the analyzer when one is given, or uses fixed values
         * when it is null.
         */
        public float getDefaultValue(PowerAnalysis analyzer)
        {
            // getDefaults builds a new PowerDefaults from a native handle on every call. Any
            // constant other than DEFAULT_TOGGLE_RATE, including MAX, returns the static
            // probability.
            if (analyzer != null)
            {
                PowerDefaults defaults = analyzer.getDefaults();
                if (this == DEFAULT_TOGGLE_RATE)
                    return defaults.getDefaultToggleRate();
                else
                    return defaults.getDefaultStaticProbability();
            }
            else
            {
                // With no analyzer, the toggle rate is 12.5 and every other constant, MAX
                // included, gets 0.5.
                if (this == DEFAULT_TOGGLE_RATE)
                    return 12.5f;
                else
                    return 0.5f;
            }
        }
        
        public boolean isPercent()
        {
            return isPercent;
        }

        @Override
        public HResource getResource()
        {
            return m_resource;
        }
        
        @Override
        public void setResource(HResource resource)
        {
            m_resource = resource;
        }

        /**
         * @return The number of settings
         */
        public static int size()
        {
            // MAX's id is 2, so this returns 2.
            return MAX.value;
        }

        public static DefaultSetting fromValue(int value)
        {
            for (DefaultSetting pset : values())
            {
                if (pset.value == value)
                    return pset;
            }

            return MAX;
        }
    }
    
    /**
     * Kinds of enable rate. Each has a fixed id from 1, a display name, and a short lowercase
     * source name such as "bram_enable".
     */
    public enum EnableRateType implements PowerDataApi.Setting, iResourceComponent
    {
        /**
         * The third string is what getSourceName returns. It is kept separate from the display
         * name so a label can change without changing this key.
         */
        BRAM(1, "BRAM Port Enable", "bram_enable", PAResourceOtoP.PowerApi_BRAM_PORT_ENABLE),
        BRAMWRITE(2, "BRAM Write Enable", "bram_wr_enable", PAResourceOtoP.PowerApi_BRAM_WRITE_ENABLE),
        BIDI(3, "Bidi Output Port Enable", "io_bidir_enable", PAResourceOtoP.PowerApi_BIDI_OUTPUT_PORT_ENABLE),
        /**
         * Ids start at 1, so size() returns 4 even though three entries come before MAX.
         */
        MAX(4, "Max", "max", PAResourceOtoP.PowerApi_MAX);
        
        private int value;
        private HResource m_resource;
        private String m_name;
        private String sourceName;

        public static EnableRateType fromName(String name)
        {
            return Enum.valueOf(EnableRateType.class, name);
        }

        EnableRateType(int value, String name, String srcName, HResource resource)
        {
            this.value = value;
            m_resource = resource;
            this.m_name = name;
            sourceName = srcName;
        }

        @Override
        public int getValue()
        {
            return value;
        }

        /**
         * Every constant shares the same bounds. A value range of 0 to 1 sits next to a default
         * range of 0 to 100, declared just below.
         */
        public float getMinValue()
        {
            return 0.0f;
        }

        public float getMaxValue()
        {
            return 1.0f;
        }

        public float getMinDefaultValue()
        {
            return 0.0f;
        }

        public float getMaxDefaultValue()
        {
            return 100.0f;
        }

        /**
         * Returns the opposite of its argument for every constant and reads no state.
         */
        public boolean negate(boolean value)
        {
            return !value;
        }
        
        public String getDisplayName()
        {
            return m_name;
        }
        
        public String getSourceName()
        {
            return sourceName;
        }

        /**
         * The same "0.5" text is returned for every constant, whatever the default range is.
         */
        public String getDefaultValueText()
        {
            return "0.5";
        }

        @Override
        public HResource getResource()
        {
            return m_resource;
        }

        @Override
        public void setResource(HResource resource)
        {
            m_resource = resource;
        }

        /**
         * @return The number of settings
         */
        public static int size()
        {
            return MAX.value;
        }

        /**
         * Scans in declaration order. Unknown ids, including 0, map to MAX.
         */
        public static EnableRateType fromValue(int value)
        {
            for (EnableRateType ptype : values())
            {
                if (ptype.value == value)
                    return ptype;
            }

            return MAX;
        }
    }

    /**
     * Kinds of toggle rate. Each has a fixed id from 1, a display name, and a lowercase source
     * name. The source names match the type strings that getToggleRateForInst passes to the native
     * call.
     */
    public enum ToggleRateType implements PowerDataApi.Setting, iResourceComponent
    {
        OUTPUT(1, "Primary Outputs", "io_output", PAResourceOtoP.PowerApi_PRIMARY_OUTPUTS), 
        REGISTER(2, "Registers", "register", PAResourceOtoP.PowerApi_REGISTERS),
        SHIFT_REGISTER(3, "Shift Registers", "shift_register", PAResourceOtoP.PowerApi_SHIFT_REGISTERS),
        DIS_RAM(4, "Distributed RAMs", "lut_ram", PAResourceOtoP.PowerApi_DISTRIBUTED_RAMS), 
        LUTs(5, "LUTs", "lut", PAResourceOtoP.PowerApi_LUTS),
        DSP(6, "DSPs", "dsp", PAResourceOtoP.PowerApi_DSPS),
        BRAM(7, "Block RAMs", "bram", PAResourceOtoP.PowerApi_BLOCK_RAMS),
        GT_RX(8, "RX Data", "gt_rxdata", PAResourceOtoP.PowerApi_RX_DATA),        
        GT_TX(9, "TX Data", "gt_txdata", PAResourceOtoP.PowerApi_TX_DATA),
        /**
         * MAX has the same source name, "io_output", as OUTPUT, so a lookup by source name cannot
         * tell them apart.
         */
        MAX(10, "Max", "io_output", PAResourceOtoP.PowerApi_MAX);

        private int value;
        private HResource m_resource;
        private String m_name;
        private String sourceName;

        public static ToggleRateType fromName(String name)
        {
            return Enum.valueOf(ToggleRateType.class, name);
        }

        ToggleRateType(int value, String name, String srcName, HResource resource)
        {
            this.value = value;
            m_resource = resource;
            this.m_name = name;
            sourceName = srcName;
        }

        @Override
        public int getValue()
        {
            return value;
        }

        public float getMinValue()
        {
            return 0.0f;
        }

        public float getMaxValue()
        {
            return 1.0f;
        }

        public float getMinDefaultValue()
        {
            return 0.0f;
        }

        public float getMaxDefaultValue()
        {
            return 100.0f;
        }

        public boolean negate(boolean value)
        {
            return !value;
        }

        public String getDefaultValueText()
        {
            return "0.5";
        }

        @Override
        public HResource getResource()
        {
            return m_resource;
        }
        
        public String getDisplayName()
        {
            return m_name;
        }
        
        public String getSourceName()
        {
            return sourceName;
        }

        @Override
        public void setResource(HResource resource)
        {
            m_resource = resource;
        }

        /**
         * @return The number of settings
         */
        public static int size()
        {
            // Ids run 1 to 10, so this returns 10, one more than the number of real entries.
            return MAX.value;
        }

        public static ToggleRateType fromValue(int value)
        {
            for (ToggleRateType ptype : values())
            {
                if (ptype.value == value)
                    return ptype;
            }

            return MAX;
        }
        
        /**
         * Display order, which differs from declaration order. It puts LUTs first and OUTPUT just
         * before MAX. A new list is built on each call, so callers may change it freely.
         */
        public static ArrayList<ToggleRateType> getOrderedList()
        {
            ArrayList<ToggleRateType> orderedList = new ArrayList<ToggleRateType>();
            orderedList.add(LUTs);
            orderedList.add(REGISTER);
            orderedList.add(SHIFT_REGISTER);
            orderedList.add(DIS_RAM);
            orderedList.add(BRAM);
            orderedList.add(DSP);
            orderedList.add(GT_RX);
            orderedList.add(GT_TX);
            orderedList.add(OUTPUT);
            orderedList.add(MAX);
            return orderedList;
        }
    }
    
    /**
     * Budget kinds. TOTAL_POWER is the only constant, with fixed id 1.
     */
    public enum PowerBudgetType implements PowerDataApi.Setting, iResourceComponent
    {
        TOTAL_POWER(1, "Design Power Budget", "design_power_budget", PAResourceOtoP.PowerApi_DESIGN_POWER_BUDGET); 

        private int value;
        private HResource m_resource;
        private String m_name;
        private String sourceName;

        public static PowerBudgetType fromName(String name)
        {
            return Enum.valueOf(PowerBudgetType.class, name);
        }

        PowerBudgetType(int value, String name, String srcName, HResource resource)
        {
            this.value = value;
            m_resource = resource;
            this.m_name = name;
            sourceName = srcName;
        }

        @Override
        public int getValue()
        {
            return value;
        }

        @Override
        public HResource getResource()
        {
            return m_resource;
        }
        
        public String getDisplayName()
        {
            return m_name;
        }
        
        public String getSourceName()
        {
            return sourceName;
        }

        @Override
        public void setResource(HResource resource)
        {
            m_resource = resource;
        }

        /**
         * With a single constant, every id, matched or not, returns TOTAL_POWER.
         */
        public static PowerBudgetType fromValue(int value)
        {
            for (PowerBudgetType ptype : values())
            {
                if (ptype.value == value)
                    return ptype;
            }

            return TOTAL_POWER;
        }
    }
    
    
    /**
     * Reset-constraint choices, with native ids and display names. getResetConstraintName reads
     * the native value through this enum.
     */
    public enum ResetConstraint
    {
        NONE(hapwrutilsi.get_HAPWRConstrData_NONE(), "None", PAResourceOtoP.PowerApi_NONE), 
        DEASSERT(hapwrutilsi.get_HAPWRConstrData_Deassert(), "Deassert", PAResourceOtoP.PowerApi_DEASSERT),
        DONOTDEASSERT(hapwrutilsi.get_HAPWRConstrData_DoNotDeassert(), "Do Not Deassert", PAResourceOtoP.PowerApi_DO_NOT_DEASSERT);

        private int value;
        private HResource m_resource;
        private String m_name;

        public static ResetConstraint fromName(String name)
        {
            return Enum.valueOf(ResetConstraint.class, name);
        }

        ResetConstraint(int value, String name, HResource resource)
        {
            this.value = value;
            m_resource = resource;
            this.m_name = name;
        }

        public int getValue()
        {
            return value;
        }

        public String getDisplayName()
        {
            return m_name;
        }

        /**
         * Unknown ids map to NONE, so getResetConstraintName shows "None" for them.
         */
        public static ResetConstraint fromValue(int value)
        {
            for (ResetConstraint ptype : values())
            {
                if (ptype.value == value)
                    return ptype;
            }

            return NONE;
        }
        
        // Case-specific match
        public static ResetConstraint fromDisplayName(String displayName)
        {
            // A null displayName matches nothing, because equals(null) is false, so the method
            // returns NONE without throwing.
            for (ResetConstraint pset : values())
            {
                if (pset.m_name.equals(displayName))
                    return pset;
            }

            return NONE;
        }
    }
    
    /**
     * Heat-sink presets, with native ids and display names. fromDisplayName turns free text, such
     * as the string getHeatSink returns, back into a constant.
     */
    public enum HeatSinkType
    {
        NONE(hapwrutilsi.get_HAPWRAnalysisAPI_HS_NONE(), "None", PAResourceOtoP.PowerApi_NONE),
        LOW(hapwrutilsi.get_HAPWRAnalysisAPI_HS_LOW(), "Low", PAResourceOtoP.PowerApi_LOW), 
        MEDIUM(hapwrutilsi.get_HAPWRAnalysisAPI_HS_MEDIUM(), "Medium", PAResourceOtoP.PowerApi_MEDIUM), 
        HIGH(hapwrutilsi.get_HAPWRAnalysisAPI_HS_HIGH(), "High", PAResourceOtoP.PowerApi_HIGH), 
        CUSTOM(hapwrutilsi.get_HAPWRAnalysisAPI_HS_CUSTOM(), "Custom", PAResourceOtoP.PowerApi_CUSTOM);

        private int value;
        private HResource m_resource;
        private String m_name;

        public static HeatSinkType fromName(String name)
        {
            return Enum.valueOf(HeatSinkType.class, name);
        }

        HeatSinkType(int value, String name, HResource resource)
        {
            this.value = value;
            m_resource = resource;
            this.m_name = name;
        }

        public int getValue()
        {
            return value;
        }

        public String getDisplayName()
        {
            return m_name;
        }

        /**
         * Unknown ids map to NONE.
         */
        public static HeatSinkType fromValue(int value)
        {
            for (HeatSinkType ptype : values())
            {
                if (ptype.value == value)
                    return ptype;
            }

            return NONE;
        }
        
        /**
         * Finds the first heat sink type whose name occurs in the given text, ignoring case.
         */
        public static HeatSinkType fromDisplayName(String displayName)
        {
            // Tested in declaration order, so NONE is checked first and any text containing "none"
            // resolves to NONE. For example, "Medium (1 inch)" lowercases to text containing
            // "medium" and gives MEDIUM. A null displayName throws NullPointerException on
            // toLowerCase.
            for( HeatSinkType hst : values())
            {
                if(displayName.toLowerCase().contains(hst.m_name.toLowerCase()))
                    return hst;
            }
            
            return NONE;
        }
    }



    /**
     * Creates the native analysis object from the design's handle and hands it to NativeInterface.
     * The design reference is kept so later calls can reach the netlist and the project settings.
     */
    public PowerAnalysis(Design design)
    {
        super(hapwrutilsi.new_HAPWRAnalysisAPI(design.getHandle()), true);
        this.design = design;
        groups = new PowerComponentGroups();
    }
    
    /**
     * Frees the native analysis object. No native call on this instance should be made after this.
     */
    @Override
    public void releaseNative()
    {
        hapwrutilsi.delete_HAPWRAnalysisAPI(nativeHandle);
    }

    /**
     * True for any non-zero native status, so both the 1 and the 2 tested below count as needing a
     * refresh.
     */
    public boolean needsRefresh()
    {
        return (getNeedRefreshDesign() != 0);
    }

    /**
     * Status code 1. needsRefresh also returns true for it.
     */
    public boolean isRefreshed()
    {
        return (getNeedRefreshDesign() == 1);
    }
    
    /**
     * Status code 2, tested separately from code 1.
     */
    public boolean isRefreshPending()
    {
        return (getNeedRefreshDesign() == 2);
    }
    
    /**
     * Pushes the current result name first, so the status refers to the selected result.
     */
    public int getNeedRefreshDesign()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getNeedRefreshDesign(nativeHandle);
    }

    /**
     * Asks the native side to refresh the selected result. needsRefresh reads the outcome through
     * getNeedRefreshDesign.
     */
    public void refreshDesign()
    {
        setResult(result);
        hapwrutilsi.HAPWRAnalysisAPI_refreshDesign(nativeHandle);
    }
    
    /**
     * Stores the name in Java and forwards it to native code. The many calls of the form
     * setResult(result) resend the cached name so the native side stays on the same result before
     * each query.
     */
    @Override
    public void setResult(String name)
    {
        result = name;
        hapwrutilsi.HAPWRAnalysisAPI_setResult(nativeHandle, name);
    }
    
    /**
     * Returns the cached name without a native call. It is "" until setResult is first called.
     */
    @Override
    public String getResult()
    {
        return result;
    }
    
    /**
     * Deletes the cached result on the native side but does not clear the result field. Later
     * calls will keep pushing the deleted name until setResult is called with another.
     */
    @Override
    public void deleteResult()
    {
        hapwrutilsi.HAPWRAnalysisAPI_deleteResult(nativeHandle, result);
    }
    
    /**
     * The native side fills an ArtifactRef list, and its cursor is drained into a new Vector.
     * Every call goes back to native code, so the list reflects results added or removed since the
     * last call.
     */
    public Vector<String> getResultsList()
    {
        ArtifactRef handles = new ArtifactRef();

        hapwrutilsi.HAPWRAnalysisAPI_getResultsList(nativeHandle, handles.getHandle());

        Vector<String> pList = new Vector<String>();

        ListCursor iter = handles.iterator();

        while (iter.hasNext())
            pList.add(iter.next());

        return pList;
    }
    
    /**
     * Chooses the lowest free name of the form power_N, counting from 1. With power_1 and power_3
     * existing, the loop stops at i = 2 and returns "power_2".
     */
    public String newResultName()
    {
        Vector<String> list = getResultsList();

        String name;
        int i = 1;

        // The assignment inside the condition keeps the last name tried. The loop ends only when
        // that name is absent, so the returned name is not in the list just fetched.
        while (list.contains(name = ("power_" + i)))
            i++;
        return name;
    }
    
    /**
     * Fetches the whole list again on each call and tests membership by exact string equality.
     */
    @Override
    public boolean hasResult(String name)
    {
        return getResultsList().contains(name);
    }
    
    /**
     * Passes both arguments straight to the native side, which builds the command text. No result
     * name is pushed first.
     */
    public String getTclCmdLine(String refresh, boolean needImpl)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getTclCmdLine(nativeHandle, refresh, needImpl);
    }

    public boolean isProtobuf()
    {
        return hapwrutilsi.HAPWRAnalysisAPI_isProtobuf(nativeHandle);
    }
    
    @Override
    public boolean isMaxCurrentExceeded()
    {
        return hapwrutilsi.HAPWRAnalysisAPI_isMaxCurrentExceeded(nativeHandle);
    }
 
    /**
     * Java-only flag, never sent to native code. It reports whatever setRefreshFlag last stored
     * and starts as false.
     */
    @Override
    public boolean isRefreshFlagSet()
    {
        return refreshFlag;
    }
    public void setRefreshFlag(boolean refreshFlag)
    {
        this.refreshFlag = refreshFlag;
    }
    
    @Override
    public String getTopCellViewName()
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getTopCellViewName(nativeHandle);
    }
    
    /**
     * Same list-draining pattern as getResultsList, copied into an ArrayList as the interface
     * requires.
     */
    @Override
    public ArrayList<String> getHierList()
    {
        ArtifactRef handles = new ArtifactRef();

        hapwrutilsi.HAPWRAnalysisAPI_getHierList(nativeHandle, handles.getHandle());

        Vector<String> pList = new Vector<String>();

        ListCursor iter = handles.iterator();

        while (iter.hasNext())
            pList.add(iter.next());

        return new ArrayList<String>(pList);
    }
    
    /**
     * The type goes through fromValue before the native call, so an unknown id is sent as MAX's
     * id. TRANSCEIVER and STATIC keep their own ids, MAX plus one and plus two.
     */
    @Override
    public float getPower(ui.data.HierNode node, int type)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getInstPower(nativeHandle, node.getHandle(),
                PowerComponent.fromValue(type).value);
    }

    /**
     * Same type normalisation as getPower, but the node is found by its hierarchical name instead
     * of a handle.
     */
    @Override
    public float getHierNamePower(String name, int type)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getHierNamePower(nativeHandle, name, PowerComponent.fromValue(type).value);
    }
    
    /**
     * Reads power for the whole current netlist, found through the design each time this is
     * called.
     */
    @Override
    public float getNetlistPower(int type)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getNetlistPower(nativeHandle, design.getNetlistData().getNetlist().getHandle(),
                PowerComponent.fromValue(type).value);
    }

    /**
     * The device argument is not used. The total always comes from the native analysis object
     * alone.
     */
    @Override
    public float getTotalOnChipPower(DaughterCard device)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getTotalOnChipPower(nativeHandle);
    }
    
    public float getTotalFpgaChipPower()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getTotalFpgaChipPower(nativeHandle);
    }
    
    public float getTotalHbmChipPower()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getTotalHbmChipPower(nativeHandle);
    }
    
    public float getTotalPowerBudget()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getTotalPowerBudget(nativeHandle);
    }

    /**
     * The result name is pushed only when nop is true, and the flag itself is also passed to the
     * native call. Many environment getters below follow this same pattern.
     */
    public boolean isJunctionTempOutRange(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getJunctionTempOutRange(nativeHandle, nop);
    }
    
    /**
     * Runs the hierarchy calculation on the selected result. Per-node values read through getPower
     * depend on this run.
     */
    @Override
    public void calculateHierarchyPower()
    {
        setResult(result);
        hapwrutilsi.HAPWRAnalysisAPI_calculateHierarchyPower(nativeHandle);
    }
    
    /**
     * The card argument is not used, and unlike most queries here no result name is pushed before
     * the native call.
     */
    @Override
    public float getTotalOffChipPower(DaughterCard card)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getTotalOffChipPower(nativeHandle);
    }
    
    /**
     * Fixed text, chosen only by whether the node reports itself as synthesized. Neither argument
     * is passed to native code.
     */
    @Override
    public String getDescription(DesignNode node, DaughterCard device)
    {
        if(node.isSynthesized())
        {
            return "Power estimation from Synthesized netlist. Activity derived from constraints files, simulation files or vectorless analysis. Note: these early estimates can change after implementation.";
        }
        else
        {
            return "Power analysis from Implemented netlist. Activity derived from constraints files, simulation files or vectorless analysis.";
        }
    }

    /**
     * Reads the resource from the enum constant, so any setResource call on that component shows
     * up here. Unknown ids give MAX's resource.
     */
    @Override
    public HResource getPowerResource(int type)
    {
        return PowerComponent.fromValue(type).getResource();
    }
    
    /**
     * Names are resolved in three steps: fixed names from getDefaultPowerName, then the native
     * name, then the enum constant's name.
     */
    @Override
    public String getPowerName(int type)
    {
        setResult(result);
        // For the ids getDefaultPowerName knows, such as IO giving "I/O", the native side is never
        // asked for a name.
        String name = getDefaultPowerName(type);
        if(name != null) {
            return name;
        }
        
        PowerComponent comp = PowerComponent.fromValue(type);
        
        // In debug mode the fallback name gets a suffix. If CLOCK has no native name, the result
        // is "CLOCK_DEBUG" instead of "CLOCK".
        String debug = DebugOptions.isDebugMode() ? "_DEBUG" : "";
        String res = hapwrutilsi.HAPWRAnalysisAPI_getPowerName(nativeHandle,comp.value);
        // A null or empty native name falls through to the enum constant's name. An unknown type
        // therefore ends up as "MAX", or as "MAX_DEBUG" in debug mode.
        if(StringUtils3.isNotEmpty(res))
            return res;
        else
            return comp.toString() + debug;
    }
    
    /**
     * Only the IO component has detail text. Every other type gets null.
     */
    @Override
    public String getPowerDetail(int type)
    {
        if(type == PowerComponent.IO.getValue())
        {
            String detail = "";
            
            // Each count and power is a separate native call, and the count is fetched twice. With
            // 2 controllers and no internal VREFs, the text is just the controller sentence ending
            // in " mW." and a newline.
            if (getNumIdelayCtrl() > 0)
            {
                detail += "Number of I/O Delay Controllers = " + getNumIdelayCtrl() + ".  ";
                detail += "Power = " + getIdelayCtrlPower() + " mW.\n";
            }
            
            if (getNumInternalVref() > 0)
            {
                detail += "Number of Internal VREFs = " + getNumInternalVref() + ".  ";
                detail += "Power = " + getInternalVrefPower() + " mW.";
            }
                
            // Returns null instead of an empty string when neither count is positive, so callers
            // can test for null.
            return (detail.isEmpty() ? null : detail);
        }

        return null;
    }
    
    /**
     * A static lookup, so it needs no analysis instance. PS8, PS9 and QUIESCENT_PS all map to
     * "PS", so a name cannot always be traced back to one id.
     */
    static public String getDefaultPowerName(int type)
    {
        if(type == PowerComponent.IO.getValue()) {
            return "I/O";
        }
        if(type == PowerComponent.TRANSCEIVER.getValue()) {
            return "Transceiver";
        }
        if(type == PowerComponent.QUIESCENT.getValue()) {
            return "Device Static";
        }
        if(type == PowerComponent.QUIESCENT_HBM.getValue()) {
            return "HBM";
        }
        if(type == PowerComponent.QUIESCENT_PL.getValue()) {
            return "PL";
        }
        if(type == PowerComponent.QUIESCENT_PS.getValue()) {
            return "PS";
        }
        if(type == PowerComponent.MAX.getValue()) {
            return "Dynamic";
        }
        if(type == PowerComponent.TOTAL.getValue()) {
            return "Hierarchical";
        }
        // This is the second id here mapped to "PS". findComponentByName returns whichever of
        // these ids comes lowest in its scan.
        if(type == PowerComponent.PS8.getValue()) {
            return "PS";
        }
        if(type == PowerComponent.PS9.getValue()) {
            return "PS";
        }
        if(type == PowerComponent.STATIC.getValue()) {
            return "Static";
        }
        if(type == PowerComponent.PCIE_IP.getValue()) {
            return "PCIE";
        }
        if(type == PowerComponent.HARD_IP.getValue()) {
            return "Hard IP";
        }
                
        return null;
    }
    
    /**
     * Matches an exact display name against ids 0 up to getComponentCount() minus one. The first
     * match wins, so a duplicate name such as "PS" resolves to the lowest id that carries it.
     */
    @Override
    public PowerDataApi.Component findComponentByName(String component)
    {
        // Each pass calls getPowerName, which may call native code, so a miss costs one native
        // lookup per id. A null component never equals a name, so it reaches the suffix test
        // below.
        for (int v = 0; v < getComponentCount(); v++)
        {
            if (getPowerName(v).equals(component))
                return PowerComponent.fromValue(v);
        }
        
        // A name ending in TOTAL's display name, "Hierarchical", maps to TOTAL. A null component
        // throws NullPointerException here. Any other miss returns MAX.
        if(component.endsWith(getPowerName(PowerComponent.TOTAL.getValue())))
            return PowerComponent.TOTAL;
        
        return PowerComponent.MAX;
    }
    
    /**
     * The count is MAX's id less five. Ids from that bound upward, including MAX, TRANSCEIVER and
     * STATIC, are never searched by findComponentByName.
     */
    @Override
    public int getComponentCount()
    {
        return PowerComponent.MAX.value - 5;
    }
    
    /**
     * Always returns the one PowerComponentGroups instance created in the constructor.
     */
    @Override
    public Groups getComponentGroups()
    {
        return groups;
    }
    
    // Get the resources Local to the current Netlist
    public ResourceCount getNetlistResourceCount()
    {
        // A new ResourceCount is filled in place by the native call, so each call returns a new
        // object.
        setResult(result);
        ResourceCount rc = new ResourceCount();
        hapwrutilsi.HAPWRAnalysisAPI_getNetlistResourceCount(nativeHandle, design.getNetlistData().getNetlist().getHandle(),
                rc.getHandle());
        return rc;
    }
    
    // Get the Resources of HierNode
    public ResourceCount getInstResourceCount(ui.data.HierNode node)
    {
        // Same fill-in-place pattern, scoped to one hierarchy node instead of the whole netlist.
        setResult(result);
        ResourceCount rc = new ResourceCount();
        hapwrutilsi.HAPWRAnalysisAPI_getInstResourceCount(nativeHandle, node.getHandle(), rc.getHandle());
        return rc;
    }
    
    /**
     * Asks native code whether the part is supported, without pushing a result name.
     */
    @Override
    public boolean isSupportedPart(DaughterCard part)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_isSupportedPart(nativeHandle, part.getHandle());
    }
    
    /**
     * Only the enable rate kind's numeric id is sent. Its Java display name is not used here.
     */
    public String getEnableRateName(EnableRateType type)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getEnableRateName(nativeHandle, type.getValue());
    }

    public String getToggleRateName(ToggleRateType type)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateName(nativeHandle, type.getValue());
    }
    
    /**
     * getPowerDetail reads this count and the three getters below to build the IO detail text.
     */
    public int getNumIdelayCtrl()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getNumIdelayCtrl(nativeHandle);
    }

    public float getIdelayCtrlPower()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getIdelayCtrlPower(nativeHandle);
    }

    public int getNumInternalVref()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getNumInternalVref(nativeHandle);
    }

    public float getInternalVrefPower()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getInternalVrefPower(nativeHandle);
    }
    
    /**
     * getEnvironmentText turns this integer into text for the AIRFLOW setting.
     */
    @Override
    public int getAirflow(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getAirflow(nativeHandle, nop);
    }
    
    public float getLoad(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getLoad(nativeHandle, nop);
    }
    
    @Override
    public float getAmbientTemp(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getAmbientTemp(nativeHandle, nop);
    }
    
    @Override
    public float getJunctionTemp(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getJunctionTemp(nativeHandle, nop);
    }
    
    /**
     * True only when the native source code for junction temperature equals PowerSource.USER's id.
     * Sources that also show as "User Defined", such as USER_GROUP, do not count.
     */
    @Override
    public boolean isJunctionTempUser(boolean nop)
    {
        return getEnvironSrc(EnvironmentSetting.JUNCTION_TEMP.getValue(), nop) == PowerSource.USER.getValue();
    }
    
    /**
     * Same test as isJunctionTempUser, applied to the THETA_JA setting.
     */
    @Override
    public boolean isThetaJaUser(boolean nop)
    {
        return getEnvironSrc(EnvironmentSetting.THETA_JA.getValue(), nop) == PowerSource.USER.getValue();
    }
  
    @Override
    public float getThetaSA(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getThetaSA(nativeHandle, nop);
    }
    
    public float getThetaJB(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getThetaJB(nativeHandle, nop);
    }

    public float getBoardTemp(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getBoardTemp(nativeHandle, nop);
    }

    @Override
    public String getHeatSink(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getHeatSink(nativeHandle, nop);
    }
    
    @Override
    public String getBoardType(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getBoardType(nativeHandle, nop);
    }

    @Override
    public String getBoardLayers(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getBoardLayers(nativeHandle, nop);
    }

    @Override
    public float getThermalMargin()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getThermalMargin(nativeHandle);
    }
    
    @Override
    public float getThermalMarginInWatts()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getThermalMarginInWatts(nativeHandle);
    }
    
    @Override
    public float getThermalMarginMax()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getThermalMarginMax(nativeHandle);
    }
    
    @Override
    public float getThetaJA(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getThetaJA(nativeHandle, nop);
    }

    @Override
    public String getPowerUnit(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerUnit(nativeHandle, nop);
    }
    
    @Override
    public String getCurrentUnit(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getCurrentUnit(nativeHandle, nop);
    }
    
    @Override
    public String getVoltageUnit(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getVoltageUnit(nativeHandle, nop);
    }
    
    /**
     * Reads the unit through getPowerUnit(true) and compares it with "w" ignoring case. A null
     * unit would throw on equalsIgnoreCase.
     */
    @Override
    public boolean isPowerUnitWatts()
    {
        setResult(result);
        return getPowerUnit(true).equalsIgnoreCase("w");
    }
    
    /**
     * Matches "v" ignoring case, with the same null risk as the power unit test above.
     */
    @Override
    public boolean isVoltageUnitVolts()
    {
        setResult(result);
        return getVoltageUnit(true).equalsIgnoreCase("v");
    }
    
    /**
     * Matches "a" ignoring case, with the same null risk.
     */
    @Override
    public boolean isCurrentUnitAmps()
    {
        setResult(result);
        return getCurrentUnit(true).equalsIgnoreCase("a");
    }

    @Override
    public String getDeviceGrade(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getDeviceGrade(nativeHandle, nop);
    }
    
    @Override
    public String getProcessType(boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getProcessType(nativeHandle, nop);
    }

    /**
     * Each of the three characterization getters is a separate native call, and each pushes the
     * result name first.
     */
    @Override
    public String getCharacterizationStatus()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getCharacterizationStatus(nativeHandle);
    }

    @Override
    public String getCharacterizationVersion()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getCharacterizationVersion(nativeHandle);
    }

    @Override
    public String getCharacterizationDate()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getCharacterizationDate(nativeHandle);
    }

    @Override
    public boolean isVoltageIdSupportedForPart()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_isVoltageIdSupportedForPart(nativeHandle);
    }
    
    
    @Override
    public boolean isVoltageIdSupported()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_isVoltageIdSupported(nativeHandle);
    }
    
    @Override
    public boolean isVoltageIdUsed()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_isVoltageIdUsed(nativeHandle);
    }
    
    @Override
    public void setIncludeInfoSupplies(boolean include)
    {
        setResult(result);
        hapwrutilsi.HAPWRAnalysisAPI_setIncludeInfoSupplies(nativeHandle, include);
    }
    
    @Override
    public String getSupplyTableInfoFootnote()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyTableInfoFootnote(nativeHandle);
    }
    
    /**
     * A category bound, taken from PowerCategory rather than PowerComponent, even though the name
     * refers to components.
     */
    @Override
    public int getMaxComponentId()
    {
        return PowerCategory.MAX.value;
    }

    /**
     * OVERALL's category id, also taken from PowerCategory.
     */
    @Override
    public int getOverallComponentId()
    {
        return PowerCategory.OVERALL.value;
    }
    
    /**
     * The index is passed to native code without a range check. The confidence name, level and
     * detail getters all share this pattern.
     */
    @Override
    public String getConfidenceName(int index)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerConfidenceName(nativeHandle, index);
    }

    @Override
    public String getConfidenceLevel(int index)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerConfidenceLevel(nativeHandle, index);
    }

    @Override
    public String getConfidenceDetail(int index)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerConfidenceDetail(nativeHandle, index);
    }

    /**
     * Supply getters take indexes from 0 to this count minus one. None of them checks the range in
     * Java.
     */
    @Override
    public int getNumSupplies()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getNumSupplies(nativeHandle);
    }

    @Override
    public String getSupplyName(int index)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyName(nativeHandle, index);
    }

    /**
     * Like the environment getters, this pushes the result name only when nop is true.
     */
    @Override
    public float getSupplyVoltage(int index, boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyVoltage(nativeHandle, index, nop);
    }

    /**
     * Unlike the other supply getters, this one does not push the result name first.
     */
    @Override
    public boolean isPowerUpCurrent(int index)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_isPowerUpCurrent(nativeHandle, index);
    }

    @Override
    public float getSupplyDynamicCurrent(int index)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyDynamicCurrent(nativeHandle, index);
    }

    @Override
    public float getSupplyStaticCurrent(int index)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyStaticCurrent(nativeHandle, index);
    }

    @Override
    public float getSupplyCurrentBudget(int index)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyCurrentBudget(nativeHandle, index);
    }

    @Override
    public float getSupplyVoltageMin(int index)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyVoltageMin(nativeHandle, index);
    }

    @Override
    public float getSupplyVoltageMax(int index)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyVoltageMax(nativeHandle, index);
    }
    
    @Override
    public int getSupplyVoltageSrc(int index, boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyVoltageSrc(nativeHandle, index, nop);
    }
    
    /**
     * Sends a single key and value to DesignLocks.add. All the named fields stay empty, and
     * airflow holds the same -9999 that the other DesignLocks calls here use.
     */
    @Override
    public void addCustomValue(Project project, Design design, String key, float val)
    {
        setResult(result);
        ArtifactRef list = new ArtifactRef();
        String tclPath = "";
        String deviceGrade = "";
        String processType = "";
        String temperature = "";
        String ambientTemp = "";
        String theta_ja = "";
        String theta_sa = "";
        int airflow = -9999;
        String heatSinkType = "";
        String boardType = "";
        String boardTemp = "";
        String boardLayers = "";
        String theta_jb = "";
        
        // The list holds two entries: the key in lower case, then the value as text.
        list.add(key.toLowerCase());
        list.add(String.valueOf(val));
        
        // Only the list carries data. The argument order must match this DesignLocks.add overload,
        // which addEnvironmentSetting also uses.
        DesignLocks.add(project, design, list, tclPath, deviceGrade, processType, temperature, ambientTemp, 
                theta_ja, theta_sa, airflow, heatSinkType, boardType, boardTemp, boardLayers, theta_jb);
    }
    
    /**
     * The database argument is not used. The value goes to DesignLocks as text, with an empty list
     * and the same empty fields.
     */
    public void addValue(Project project, Design design, String database, float val)
    {
        setResult(result);
        DesignLocks.add(project, design, new ArtifactRef(), String.valueOf(val), "", "", "",
                "", "", "", -9999, "", "", "", "", "");
    }
    
    @Override
    public String getPowerSettingUnits(int type)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingUnits(nativeHandle, type);
    }

    /**
     * A static native lookup keyed only by type. The text is reformatted by
     * StringUtils3.formatName only when it is non-empty; null or empty text is returned as it is.
     */
    @Override
    public String getPowerSettingName(int type)
    {
        setResult(result);
        // Unlike most queries, this call gets no native handle, so the name does not depend on the
        // selected result even though one is pushed first.
        String str = hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingName(type);
        if (StringUtils3.isNotEmpty(str))
            return StringUtils3.formatName(str);
        return str;
    }

    /**
     * addRateSetting sends this type string along with each non-LOAD setting.
     */
    @Override
    public String getPowerSettingType(int type)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingType(type);
    }

    @Override
    public float getPowerSettingMin(int type)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingMin(type);
    }

    @Override
    public float getPowerSettingMax(int type)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingMax(type);
    }

    @Override
    public float getPowerSettingDefault(int type)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingDefault(nativeHandle, type);
    }

    /**
     * Read from the enum constant. An unknown id gives MAX's resource.
     */
    @Override
    public ui.frmwork.resource.HResource getRateSettingResource(int type)
    {
        return PowerRateSetting.fromValue(type).getResource();
    }

    @Override
    public int getPowerSettingDefaultSrc(int type)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingDefaultSrc(nativeHandle, type);
    }
    
    /**
     * A new list in display order: LOAD, then clock frequency, the set, reset and enable
     * probabilities, and the IO, FF, BRAM and DSP rates. MAX is left out.
     */
    @Override
    public ArrayList<Setting> getRateSettings()
    {
        ArrayList<Setting> list = new ArrayList<Setting>();
        list.add(PowerRateSetting.LOAD);

        list.add(PowerRateSetting.CLK_FREQ_RATE);
        list.add(PowerRateSetting.SET_PROB_RATE);
        list.add(PowerRateSetting.RESET_PROB_RATE);
        list.add(PowerRateSetting.ENABLE_PROB_RATE);
        list.add(PowerRateSetting.IO_SIGNAL_RATE);
        list.add(PowerRateSetting.IO_ENABLE_RATE);
        list.add(PowerRateSetting.FF_SIGNAL_RATE);
        list.add(PowerRateSetting.BRAM_WRITE_RATE);
        list.add(PowerRateSetting.BRAM_ENABLE_RATE);
        list.add(PowerRateSetting.DSP_SIGNAL_RATE);

        return list;
    }

    /**
     * Chooses one of three DesignLocks.add overloads, depending on where the value belongs.
     */
    @Override
    public void addRateSetting(Project project, Design design, int selectedSetting, float settingValue)
    {
        setResult(result);
        int i = -9999;
        // LOAD is the only setting that goes through the single-float overload.
        if (selectedSetting == PowerRateSetting.LOAD.getValue())
        {
            DesignLocks.add(project, design, settingValue);
        }
        else if (selectedSetting == PowerRateSetting.IO_SIGNAL_RATE.getValue()
                || selectedSetting == PowerRateSetting.FF_SIGNAL_RATE.getValue()
                || selectedSetting == PowerRateSetting.DSP_SIGNAL_RATE.getValue()
                || selectedSetting == PowerRateSetting.CLK_FREQ_RATE.getValue())
        {
            // Signal rates and clock frequency put the value first and -9999 second, followed by
            // the native type string.
            DesignLocks.add(project, design, settingValue, i, getPowerSettingType(selectedSetting));
        }
        else
        {
            // Everything else, such as BRAM_WRITE_RATE or SET_PROB_RATE, puts -9999 first and the
            // value second.
            DesignLocks.add(project, design, i, settingValue, getPowerSettingType(selectedSetting));
        }
       
    }
    
    /**
     * Returns the Java label without asking native code. An unknown id gives "unknown" from MAX.
     */
    @Override
    public String getEnvironmentName(int type)
    {
        setResult(result);
        return EnvironmentSetting.fromValue(type).getName();
    }

    /**
     * getEnvironmentValue uses this to decide whether a setting has a number to read at all.
     */
    @Override
    public boolean isRangeType(int type)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_isRangeType(nativeHandle, type);
    }

    @Override
    public boolean isListType(int type)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_isListType(nativeHandle, type);
    }

    @Override
    public float getEnvRangeMin(int type)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getEnvRangeMin(nativeHandle, type);
    }

    @Override
    public float getEnvRangeMax(int type)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getEnvRangeMax(nativeHandle, type);
    }
    
    /**
     * Like getEnvRangeMin, but for a given grade string instead of the current one.
     */
    public float getEnvRangeMinByGrade(int type, String grade)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getEnvRangeMinByGrade(nativeHandle, type, grade);
    }

    public float getEnvRangeMaxByGrade(int type, String grade)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getEnvRangeMaxByGrade(nativeHandle, type, grade);
    }
    
    /**
     * Fills the caller's list in place. It takes an int flag instead of the usual boolean and does
     * not push the result name.
     */
    @Override
    public void getAirflowList(ArtifactRef list, int nop)
    {
        hapwrutilsi.HAPWRAnalysisAPI_getAirflowList(nativeHandle, list.getHandle(), nop);
    }
    
    @Override
    public void getEnvList(ArtifactRef list, int type)
    {
        setResult(result);
        hapwrutilsi.HAPWRAnalysisAPI_getEnvList(nativeHandle, list.getHandle(), type);
    }
    
    /**
     * A pure Java lookup. Temperatures get degrees Celsius, thermal resistances get degrees
     * Celsius per watt, airflow gets "LFM", and every other setting gets "".
     */
    @Override
    public String getEnvironmentUnit(int type)
    {
        String unit = "";
        
        EnvironmentSetting setting = EnvironmentSetting.fromValue(type); 
        
        switch(setting)
        {
            case JUNCTION_TEMP:
            case AMBIENT_TEMP:
            case BOARD_TEMP:
                unit = DEGREE_CELSIUS;
                break;
                
            case THETA_JA:
            case THETA_SA:
            case THETA_JB:
                unit = DEGREE_CELSIUS + "/W";
                break;
                
            case AIRFLOW:
                unit = "LFM";
                break;

            default:
                break;
        }
        
        return unit;
    }
    
    /**
     * Prefers list text, such as a heat-sink name, and falls back to the number only when that
     * text is null or empty.
     */
    @Override
    public String getEnvironmentDisplay(int type, boolean nop)
    {
        String str = getEnvironmentText(type, nop);
        if(StringUtils3.isNotEmpty(str))
        {
            return str;
        }
            
        return String.valueOf(getEnvironmentValue(type, nop));
    }

    /**
     * Returns -1 without further calls for settings that are not range types.
     */
    @Override
    public float getEnvironmentValue(int type, boolean nop)
    {
        float val = -1.0f;
        // Range settings with no case below, for example PCIE_USER_CLK_FREQ, keep -1 and come back
        // as -1.0.
        if (!isRangeType(type))
            return val;

        EnvironmentSetting setting = EnvironmentSetting.fromValue(type);

        switch (setting)
        {
        case JUNCTION_TEMP:
            val = getJunctionTemp(nop);
            break;

        case AMBIENT_TEMP:
            val = getAmbientTemp(nop);
            break;
            
        case BOARD_TEMP:
            val = getBoardTemp(nop);
            break;
            
        case THETA_JA:
            val = getThetaJA(nop);
            break;
            
        case THETA_SA:
            val = getThetaSA(nop);
            break;
            
        case THETA_JB:
            val = getThetaJB(nop);
            break;
        
        default:
            break;
        }

        // Rounds to three decimals. For 25.12345, Math.round(25123.45) gives 25123, and 25123
        // times 0.001 gives about 25.123.
        return (float) (Math.round(val * 1000) * 0.001);
    }
    
    /**
     * Returns "" for settings that are not list types, which makes getEnvironmentDisplay fall back
     * to the number.
     */
    @Override
    public String getEnvironmentText(int type, boolean nop)
    {
        if (!isListType(type))
            return "";

        EnvironmentSetting setting = EnvironmentSetting.fromValue(type);

        switch (setting)
        {
        case AIRFLOW:
            // Airflow is stored as an integer and turned into text here, so it shows as a list
            // choice.
            return String.valueOf(getAirflow(nop));

        case PROCESS_TYPE:
            return getProcessType(nop);

        case DEVICE_GRADE:
            return getDeviceGrade(nop);

        case BOARD_LAYERS:
            return getBoardLayers(nop);

        case BOARD_TYPE:
            return getBoardType(nop);

        case HEAT_SINK:
            return getHeatSink(nop);
            
        default:
            return "";
        }
    }

    /**
     * The result is compared against PowerSource ids, as isJunctionTempUser does.
     */
    @Override
    public int getEnvironSrc(int type, boolean nop)
    {
        if(nop)
            setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getEnvironSrc(nativeHandle, type, nop);
    }

    @Override
    public HResource getEnvironmentResource(int type)
    {
        return EnvironmentSetting.fromValue(type).getResource();
    }
    
    /**
     * A new list with DEVICE_GRADE followed by PROCESS_TYPE.
     */
    @Override
    public ArrayList<Setting> getDeviceSettings()
    {
        ArrayList<Setting> list = new ArrayList<Setting>();
        list.add(EnvironmentSetting.DEVICE_GRADE);
        list.add(EnvironmentSetting.PROCESS_TYPE);
        return list;
    }
    
    /**
     * Always starts with LOAD and AMBIENT_TEMP. The thermal and board entries are added only when
     * no board is set for the project.
     */
    @Override
    public ArrayList<Setting> getEnvironmentSettings()
    {
        ArrayList<Setting> list = new ArrayList<Setting>();
        list.add(PowerRateSetting.LOAD);
        list.add(EnvironmentSetting.AMBIENT_TEMP);

        boolean temp = false;
        
        // A design without a project counts as having no board set, so it gets the full list.
        if(design.getProject() != null)
        {
            temp = design.getProject().getProjectSettings().isBoardSet();
        }
        
        // These seven settings are added in this order: airflow, heat sink, θSA, board type, board
        // layers, θJB and board temperature.
        if(!temp)
        {
            list.add(EnvironmentSetting.AIRFLOW);
            list.add(EnvironmentSetting.HEAT_SINK);
            list.add(EnvironmentSetting.THETA_SA);
            list.add(EnvironmentSetting.BOARD_TYPE);

            list.add(EnvironmentSetting.BOARD_LAYERS);
            list.add(EnvironmentSetting.THETA_JB);
            list.add(EnvironmentSetting.BOARD_TEMP);
        }
        return list;
    }

    /**
     * Lower-cases the input, places it into the one field for this setting, and sends all fields
     * to DesignLocks.add. Settings with no case are dropped.
     */
    @Override
    public void addEnvironmentSetting(Project project, Design design, int type, String str)
    {
        setResult(result);
        ArtifactRef list = new ArtifactRef();
        String tclPath = "";
        String deviceGrade = "";
        String processType = "";
        String temperature = "";
        String ambientTemp = "";
        String theta_ja = "";
        String theta_sa = "";
        int airflow = -9999;
        String heatSinkType = "";
        String boardType = "";
        String boardTemp = "";
        String boardLayers = "";
        String theta_jb = "";
        boolean hasData = true;

        // The lower-casing happens before any parsing, so list values such as heat-sink names
        // reach DesignLocks in lower case.
        String val = str.toLowerCase();
        EnvironmentSetting setting = EnvironmentSetting.fromValue(type);
        switch (setting)
        {
        case JUNCTION_TEMP:
            temperature = val;
            break;
        case AMBIENT_TEMP:
            ambientTemp = val;
            break;
        case BOARD_TEMP:
            boardTemp = val;
            break;
        case THETA_JA:
            theta_ja = val;
            break;
        case THETA_SA:
            theta_sa = val;
            break;
        case THETA_JB:
            theta_jb = val;
            break;
        case AIRFLOW:
            // Integer.valueOf throws NumberFormatException for text that is not an integer, such
            // as "250.5". The method then ends without writing anything.
            airflow = Integer.valueOf(val);
            break;
        case PROCESS_TYPE:
            processType = val;
            break;       
        case DEVICE_GRADE:
            deviceGrade = val;
            break;      
        case BOARD_LAYERS:
            // "plus" is replaced before trimming. For example, "12plus" becomes "12+", and any
            // text from the first "(" onward is then cut off.
            boardLayers = trimParenthesis(val.replace("plus", "+"));
            break;     
        case BOARD_TYPE:
            boardType = trimParenthesis(val);
            break;
        case HEAT_SINK:
            heatSinkType = trimParenthesis(val);
            break;
        // This branch is reached by PCIE_USER_CLK_FREQ and MAX, the two settings with no case.
        default:

            hasData = false;
        }

        // Only one field differs from its empty or -9999 starting value, and the list itself is
        // always empty here.
        if (hasData)
        {
            DesignLocks.add(project, design, list, tclPath, deviceGrade, processType, temperature, ambientTemp, 
                    theta_ja, theta_sa, airflow, heatSinkType, boardType, boardTemp, boardLayers, theta_jb);
        }
    }
    
    /**
     * Cuts the text at the first "(" and trims it, so "medium (1 inch)" becomes "medium". A "(" at
     * index 0, or no "(" at all, leaves the text unchanged.
     */
    private String trimParenthesis(String str)
    {
        int index = str.indexOf("(");
        // The test is index > 0, not >= 0, so text that starts with "(" is never cut down to an
        // empty string.
        if (index > 0)
        {
            return str.substring(0, index).trim();
        }
        return str;
    }
    
    /**
     * A non-positive native handle means no view was created, and the caller gets null.
     */
    public PowerView createView(int type)
    {
        long handle = hapwrutilsi.HAPWRAnalysisAPI_createView(nativeHandle, type);
        if (handle > 0)
            return new PowerView(handle, type);
        return null;
    }
    
    /**
     * Uses the handle of the analyzer passed in, not this instance's, and returns null when the
     * native handle is not positive.
     */
    public PowerAdvisory createPwrAdvisory(PowerAnalysis analyzer)
    {
        long handle = hapwrutilsi.HAPWRAnalysisAPI_createPwrAdvisory(analyzer.getHandle());
        if (handle > 0)
            return new PowerAdvisory(handle, analyzer);
        return null;
    }

    /**
     * Same as the overload above, but it also passes the execution context through
     * ExecutionContext.toNative.
     */
    public PowerAdvisory createPwrAdvisory(PowerAnalysis analyzer, ExecutionContext context)
    {
        long handle = hapwrutilsi.HAPWRAnalysisAPI_createPwrAdvisory2(analyzer.getHandle(),
                ExecutionContext.toNative(context));
        if (handle > 0)
            return new PowerAdvisory(handle, analyzer);

        return null;
    }
    
    /**
     * Pushes the result name first, unlike the signal, toggle and probability getters below, which
     * query native code directly.
     */
    public boolean isSupportedForPowerInst(ui.data.HierNode node)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_isSupportedForPowerInst(nativeHandle, node.getHandle());
    }
    
    public boolean isSupportedForPowerNet(NetRef net)
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_isSupportedForPowerNet(nativeHandle, net.getHandle());
    }
    
    /**
     * The signal-rate getters differ only in the kind of object they address: an IO bus, an IO
     * bit, a net or an instance. None pushes a result name first.
     */
    public float getSignalRateForIOBus(iHierNode node)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateForIOBus(nativeHandle, node.getHandle());
    }
    
    public float getSignalRateForIOBit(NetlistBit bit)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateForIOBit(nativeHandle, bit.getHandle());
    }

    public float getSignalRateForNet(NetRef net)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateForNet(nativeHandle, net.getHandle());
    }
    
    public float getSignalRateForInst(ui.data.HierNode node)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateForInst(nativeHandle, node.getHandle());
    }
    
    /**
     * The toggle-rate getters for buses, bits and nets follow the same pattern. The instance
     * version below works out its type string from the cell type.
     */
    public float getToggleRateForIOBus(iHierNode node)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForIOBus(nativeHandle, node.getHandle());
    }
    
    public float getToggleRateForIOBit(NetlistBit bit)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForIOBit(nativeHandle, bit.getHandle());
    }

    public float getToggleRateForNet(NetRef net)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForNet(nativeHandle, net.getHandle());
    }
    
    /**
     * Chooses the native type string from substrings of the cell type, testing in order FD, LUT,
     * SRL, RAMB36 or RAMB18, RAM, DSP, GT.
     */
    public float getToggleRateForInst(ui.data.HierNode node)
    {
        // Order matters. "RAMB36" also contains "RAM", so block RAMs are caught before the lut_ram
        // test. A cell type containing both FD and another key always maps to "register". An
        // unmatched cell returns Float.MIN_VALUE, the smallest positive float, not a negative
        // marker.
        if(node.getCellType().contains("FD"))
            return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(nativeHandle, node.getHandle(), "register");
        else if(node.getCellType().contains("LUT"))
            return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(nativeHandle, node.getHandle(), "lut");
        else if(node.getCellType().contains("SRL"))
            return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(nativeHandle, node.getHandle(), "shift_register");
        else if(node.getCellType().contains("RAMB36") || node.getCellType().contains("RAMB18"))
            return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(nativeHandle, node.getHandle(), "bram");
        else if(node.getCellType().contains("RAM"))
            return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(nativeHandle, node.getHandle(), "lut_ram");
        else if(node.getCellType().contains("DSP"))
            return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(nativeHandle, node.getHandle(), "dsp");
        else if(node.getCellType().contains("GT"))
            return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(nativeHandle, node.getHandle(), "gt_txdata");
        else
            return Float.MIN_VALUE;
    }
    
    /**
     * Lets the caller give the type string directly, bypassing the cell-type matching in
     * getToggleRateForInst.
     */
    public float getToggleRateForInstType(ui.data.HierNode node, String type)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(nativeHandle, node.getHandle(), type);
    }
    
    /**
     * The caller gives the type string directly; getStaticProbabilityForInst works it out from the
     * cell type instead.
     */
    public float getStaticProbabilityForLeafCell(ui.data.HierNode node, String type)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(nativeHandle, node.getHandle(), type);
    }
    
    public float getProbabilityForIOBus(iHierNode node)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getProbabilityForIOBus(nativeHandle, node.getHandle());
    }
    
    public float getProbabilityForIOBit(NetlistBit bit)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getProbabilityForIOBit(nativeHandle, bit.getHandle());
    }
    
    /**
     * Two native steps, each checked for a positive handle: first the info vector, then an
     * iterator over it. Either failure returns null.
     */
    public IOBitInfoCursor getIOBitInfo(NetlistBit bit)
    {
       long bitInfoIHandle = hapwrutilsi.HAPWRAnalysisAPI_getIOBitInfo(nativeHandle, bit.getHandle());
       
       // A non-positive vector handle skips the iterator call.
       if(bitInfoIHandle>0)
       {
           long bitInfoIHandleIter = hapwrutilsi.IOBitInfoVector_createIter(bitInfoIHandle);
           
           if(bitInfoIHandleIter > 0)
           {
               return new IOBitInfoCursor(bitInfoIHandleIter);
           }
       }
       
       return null;
    }
    
    /**
     * Same two-step pattern as getIOBitInfo, for BRAM info on a hierarchy node.
     */
    public BramInfoCursor getBramInfo(ui.data.HierNode node)
    {
        long bramInfoIHandle = hapwrutilsi.HAPWRAnalysisAPI_getBramInfo(nativeHandle, node.getHandle());
        
        if(bramInfoIHandle>0)
        {
            long bramInfoIHandleIter = hapwrutilsi.BramInfoVector_createIter(bramInfoIHandle);
            
            if(bramInfoIHandleIter > 0)
            {
                return new BramInfoCursor(bramInfoIHandleIter);
            }
        }

        return null;
     }
    
    public float getProbabilityForNet(NetRef net)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getProbabilityForNet(nativeHandle, net.getHandle());
    }
    
    /**
     * Uses the same substring order and type strings as getToggleRateForInst, including the
     * Float.MIN_VALUE result for unmatched cells.
     */
    public float getStaticProbabilityForInst(ui.data.HierNode node)
    {
        if(node.getCellType().contains("FD"))
            return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(nativeHandle, node.getHandle(), "register");
        else if(node.getCellType().contains("LUT"))
            return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(nativeHandle, node.getHandle(), "lut");
        else if(node.getCellType().contains("SRL"))
            return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(nativeHandle, node.getHandle(), "shift_register");
        else if(node.getCellType().contains("RAMB36") || node.getCellType().contains("RAMB18"))
            return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(nativeHandle, node.getHandle(), "bram");
        else if(node.getCellType().contains("RAM"))
            return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(nativeHandle, node.getHandle(), "lut_ram");
        else if(node.getCellType().contains("DSP"))
            return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(nativeHandle, node.getHandle(), "dsp");
        else if(node.getCellType().contains("GT"))
            return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(nativeHandle, node.getHandle(), "gt_txdata");
        else
            return Float.MIN_VALUE;
    }
    
    /**
     * The ...Src getters return native source codes that PowerSource.fromValue can turn into a
     * label and colour.
     */
    public int getSignalRateSrcForIOBus(iHierNode node)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateSrcForIOBus(nativeHandle, node.getHandle());
    }
    
    public int getSignalRateSrcForIOBit(NetlistBit bit)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateSrcForIOBit(nativeHandle, bit.getHandle());
    }

    public int getSignalRateSrcForNet(NetRef net)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateSrcForNet(nativeHandle, net.getHandle());
    }
    
    public int getSignalRateSrcForInst(ui.data.HierNode node)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateSrcForInst(nativeHandle, node.getHandle());
    }
    
    /**
     * Probability source codes, with the same four object kinds as the signal-rate sources.
     */
    public int getProbabilitySrcForIOBus(iHierNode node)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getProbabilitySrcForIOBus(nativeHandle, node.getHandle());
    }
    
    public int getProbabilitySrcForIOBit(NetlistBit bit)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getProbabilitySrcForIOBit(nativeHandle, bit.getHandle());
    }
    
    public int getProbabilitySrcForNet(NetRef net)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getProbabilitySrcForNet(nativeHandle, net.getHandle());
    }
    
    public int getProbabilitySrcForInst(ui.data.HierNode node)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getProbabilitySrcForInst(nativeHandle, node.getHandle());
    }
    
    /**
     * Per-node source code for a type string, passing nop through without pushing a result name.
     */
    public int getTypeSrc(ui.data.HierNode node, String type, boolean nop )
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getTypeSrc(nativeHandle, node.getHandle(), type, nop);
    }
    
    /**
     * Asks native code whether the node's value for this type string is constant.
     */
    public boolean isConstantType(ui.data.HierNode node, String type)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_isConstantType(nativeHandle, node.getHandle(), type);
    }
    
    /**
     * Classifies a net by its handle alone, without pushing a result name.
     */
    public boolean isClockNet(ui.data.netlist.NetRef net)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_isClockNet(nativeHandle, net.getHandle());
    }
    
    /**
     * The native code becomes a ResetConstraint, and an unknown code shows as "None".
     */
    public String getResetConstraintName()
    {
        return ResetConstraint.fromValue(hapwrutilsi.HAPWRAnalysisAPI_getResetConstraint(nativeHandle)).getDisplayName();
    }
    
    /**
     * Static, so no analysis instance is needed. The second native argument is always "".
     */
    static public String getPowerSummaryProtobuf(String otp)
    {
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerSummaryProtobuf(otp, "");
    }

    /**
     * Returns null when the native text is null or empty, or when parsing fails.
     */
    static public PowerSummaryProto.PowerSummary getPowerSummary(String otp)
    {
        PowerSummaryProto.PowerSummary summary = null;
        String str = getPowerSummaryProtobuf(otp);
        // The text is decoded to bytes with ByteCodec before being parsed as a protobuf
        // PowerSummary.
        if (StringUtils3.isNotEmpty(str))
        {
            Message.Builder builder = PowerSummaryProto.PowerSummary.newBuilder();
            byte[] arry = ByteCodec.decode(str);

            try
            {
                // The cast is safe because the builder comes from PowerSummary.newBuilder.
                summary = (PowerSummaryProto.PowerSummary) builder.mergeFrom(arry, 0, arry.length - 1).build();
            }
            catch (IOException e)
            {
                // A parse failure is only logged, so callers see the same null as for empty input.
                AppEnvironment.debug(e);
            }
        }
        return summary;
    }
    
    /**
     * DEFAULT_TOGGLE_RATE puts the value first and -9999 second; any other id reverses the order.
     */
    @Override
    public void addDefaultSetting(Project project, Design design, int selectedSetting, float settingValue)
    {
        setResult(result);
        int value = -9999;
        // Only DEFAULT_TOGGLE_RATE's id is tested, so DEFAULT_PERCENT_HIGH, MAX or any unknown id
        // all take the else branch.
        if(selectedSetting == DefaultSetting.DEFAULT_TOGGLE_RATE.getValue()) {
            DesignLocks.add(project, design, settingValue, value);
        } else {
            DesignLocks.add(project, design, value, settingValue);
        }
    }
    
    /**
     * A new TypeCmds is filled in place by the native call through its native form.
     */
    @Override
    public TypeCmds getTypeCmds()
    {
        setResult(result);
        TypeCmds ret = new TypeCmds();
        hapwrutilsi.HAPWRAnalysisAPI_getTypeCmds(nativeHandle, TypeCmds.toNative(ret));
        return ret;
    }
    
    /**
     * addRange and addRangeRaw pass the same arguments to different DesignLocks methods. Only the
     * result name push comes first.
     */
    public void addRange(Project project, Design design, String name, float value1, float value2)
    {
        setResult(result);
        DesignLocks.addRange(project, design, name, value1, value2);
    }
    
    public void addRangeRaw(Project project, Design design, String name, float value1, float value2)
    {
        setResult(result);
        DesignLocks.addRangeRaw(project, design, name, value1, value2);
    }
    
    /**
     * Forwards a single flag to DesignLocks after pushing the result name.
     */
    public void addFlagSetting(Project project, Design design, boolean b)
    {
        setResult(result);
        DesignLocks.addFlag(project, design, b);
    }

    /**
     * The default toggle rate
     */
    public float getDefaultToggleRate()
    {
        // DefaultSetting.getDefaultValue reads the same default through a PowerDefaults object
        // instead of this getter.
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getDefaultToggleRate(nativeHandle);
    }

    /**
     * The default static probability
     */
    public float getDefaultStaticProbability()
    {
        setResult(result);
        return hapwrutilsi.HAPWRAnalysisAPI_getDefaultStaticProbability(nativeHandle);
    }
    
    /**
     * Wraps a new native handle in a new PowerDefaults on each call.
     * DefaultSetting.getDefaultValue relies on this.
     */
    public PowerDefaults getDefaults()
    {
        setResult(result);
        return new PowerDefaults(hapwrutilsi.HAPWRAnalysisAPI_getDefaults(nativeHandle), true);
    }

    /**
     * Saves the selected result to the named database.
     */
    public void saveResult(String database)
    {
        setResult(result);
        hapwrutilsi.HAPWRAnalysisAPI_saveResult(nativeHandle, database);
    }

    /**
     * The left and right net info are separate native calls, each wrapped in a new ArtifactRef.
     */
    public ArtifactRef getNetInfoLeft(NetRef net)
    {
        setResult(result);
        return new ArtifactRef(hapwrutilsi.HAPWRAnalysisAPI_getNetInfoLeft(nativeHandle, net.getHandle()));
    }

    public ArtifactRef getNetInfoRight(NetRef net)
    {
        setResult(result);
        return new ArtifactRef(hapwrutilsi.HAPWRAnalysisAPI_getNetInfoRight(nativeHandle, net.getHandle()));
    }

    /**
     * Set once in the constructor and returned by getComponentGroups.
     */
    private PowerDataApi.Groups groups;
    /**
     * Read by getNetlistPower and getNetlistResourceCount to reach the netlist handle, and by
     * getEnvironmentSettings to check the project's board setting.
     */
    private Design design;
    /**
     * Name of the selected result, resent to native code by many methods. It starts as "", so
     * until setResult is called with a name, every push sends an empty name.
     */
    private String result = "";
    /**
     * Java-side state only. No method here sends it to native code.
     */
    private boolean refreshFlag = false;
    /**
     * Unit text shared by getEnvironmentUnit, which appends "/W" for the thermal resistances.
     */
    private static final String DEGREE_CELSIUS = "\u00B0C";
    /**
     * Compile-time constant used in the labels of THETA_JA, THETA_SA and THETA_JB.
     */
    private static final String THETA_SYMBOL = "\u03D1";

    // Not called; lists the display texts of the settings and power components.
    private void initStringTables()
    {
        final String PrimaryOutputs = "Primary Outputs";
        final String Registers = "Registers";
        final String ShiftRegisters = "Shift Registers";
        final String DistributedRAMs = "Distributed RAMs";
        final String LUTs = "LUTs";
        final String DSPs = "DSPs";
        final String BlockRAMs = "Block RAMs";
        final String RXData = "RX Data";
        final String TXData = "TX Data";
        final String Max = "Max";

        final String PowerApi_ON_CHIP_POWER_CONSUMED_BY_USER_IO_tip =
                "On-chip power consumed by the user I/O from all applicable voltage sources.<br><br>Note: Click the link to jump to I/O details.";
        final String PowerApi_ON_CHIP_POWER_CONSUMED_BY_MGTS_tip =
                "On-chip power consumed by the MGT's from all applicable voltage sources.<br><br>Note: Click the link to jump to Transceiver details.";
        final String PowerApi_TRANSISTOR_LEAKAGE_POWER_DISSIPATED_tip =
                "Transistor Leakage Power dissipated on-chip from all voltage sources when the device is powered"
                        + " and not configured. The value is device dependent and varies with process, voltage "
                        + "and junction temperature.";
        final String PowerApi_ON_CHIP_POWER_CONSUMED_BY_EACH_TYPE_tip =
                "On-chip power consumed by each type of user logic. Includes user design power from all applicable"
                        + " voltage sources.";
        final String PowerApi_BRAM_PORT_ENABLE =
                "BRAM Port Enable";
        final String PowerApi_BRAM_WRITE_ENABLE =
                "BRAM Write Enable";
        final String PowerApi_BIDI_OUTPUT_PORT_ENABLE =
                "Bidi Output Port Enable";
        final String PowerApi_PERCENTAGE_OF_TIME_PRIMARY_PORTS_tip =
                "Percentage of the time primary ports used as clock enables are active. "
                        + "The tool determines signal's polarity automatically.";
        final String PowerApi_PERCENTAGE_OF_TIME_PRIMARY_PORTS_USED_tip =
                "Percentage of the time primary ports used as set is active. "
                        + "The tool determines signal's polarity automatically.";
        final String PowerApi_PERCENTAGE_OF_TIME_PRIMARY_PORTS_USED_AS_RESET_tip =
                "Percentage of the time primary ports used as reset is active. "
                        + "The tool determines signal's polarity automatically.";
        final String PowerApi_TOGGLE_RATE_OF_IOS_IN_THIS_DESIGN_tip =
                "Toggle Rate of the I/Os in this design. Toggle Rate of 20% means 1/5th of the I/O pins toggle in "
                        + "each clock cycle. Toggle rate of 200 represents a specific frequency specified for the I/O clock.";
        final String PowerApi_OF_TIME_OUTPUTS_ENABLED_tip =
                "The % of time the outputs are enabled for I/Os.";
        final String PowerApi_AVERAGE_TOGGLE_RATE_tip =
                "Average Toggle rate (transitions per clock cycle) of the outputs of the Registers.";
        final String PowerApi_PERCENTAGE_OF_TIME_THAT_BRAM_PORT_tip =
                "Percentage of time that the BRAM port(s) is written to, when the BRAM is enabled.";
        final String PowerApi_PERCENTAGE_OF_TIME_THAT_BRAM_tip =
                "Percentage of time that the BRAM is enabled.";
        final String PowerApi_AVERAGE_TOGGLE_RATE_TRANSITIONS_PER_tip =
                "Average Toggle rate (transitions per clock cycle) of the outputs of the DSP slices.";
        final String PowerApi_BOARD_AND_OTHER_EXTERNAL_CAPACITANCE =
                "The board and other external capacitance driven by the outputs in the design.";
        final String PowerApi_CLOCK_FREQUENCY_RATE =
                "Clock Frequency Rate";
        final String PowerApi_USER_SPECIFIED_AMBIENT_TEMPERATURE_tip =
                "User specified ambient temperature of the surrounding air in which the device is expected to operate.";
        final String PowerApi_EFFECTIVE_THERMAL_RESISTANCE_USER_SELECTED_tip =
                "Effective thermal resistance. User selected package, airflow, heatsink and board characteristics "
                        + "are used with characterization and simulation to calculate.";
        final String PowerApi_OPERATING_TEMPERATURE_WHEN_DEVICE_tip =
                "Operating temperature when the device is powered up and the design is loaded.";
        final String PowerApi_BOARD_TEMPERATURE_USED_IN_CUSTOM_BOARD_tip =
                        "Board temperature used in custom board thermal calculations.\n\n"
                        + "Board temperature must be greater than or equal to the ambient\n"
                        + "temperature and may not exceed junction temperature.";
        final String PowerApi_CLOCK_FREQUENCY =
                "Clock Frequency";
        final String PowerApi_PROCESS_ACCOUNTS_FOR_MANUFACTURING_PROCESS_tip =
                "Process accounts for manufacturing process variations that affect power dissipation.\n"
                        + "'Typical' uses average power dissipation factors for your design. 'Maximum' uses the highest\n"
                        + "power dissipation factors. Contact Contoso for enquiries about Max Process Power Numbers.\n\n"
                        + "Voltage and Temperature are controlled independent of Process.";
        final String PowerApi_DEVICE_SUPPORTED_JUNCTION_TEMPERATURE_tip =
                "Device supported junction temperature range.";
        final String PowerApi_AIRFLOW_tip =
                "Airflow (linear-feet per minute).\n"
                        + "Increasing airflow lowers the thermal resistance and\nthus junction temperature.";
        final String PowerApi_USER_SPECIFIED_HEAT_SINK_FOR_AMBIENT_tip =
                "User specified heat sink for ambient thermal resistance.";
        final String PowerApi_JUNCTION_TO_BOARD_THERMAL_RESISTANCE_tip =
                "Junction to board thermal resistance from characterization.";
        final String PowerApi_NUMBER_OF_BOARD_LAYERS_THAT_DEVICE_tip =
                "Number of board layers that the device is used on.";
        final String PowerApi_REPRESENTATIVE_BOARD_SIZES_THAT_HAVE_tip =
                "Representative board sizes that have been simulated using the Compact Thermal Models for "
                        + "each device package combination.";
        final String PowerApi_HEAT_SINK_SELECTION_FROM_STANDARD_PROFILES_tip =
                "Heat sink selection from standard profiles with thermal resistance from simulation using compact "
                        + "thermal model for each package type.";
        final String PowerApi_UNKNOWN = "unknown";

        final String PowerApi_DEFAULT_TOGGLE_RATE =
                "Default toggle rate";
        final String PowerApi_DEFAULT_PERCENT_HIGH =
                "Default percent high";
        final String PowerApi_NONE =
                "None";
        final String PowerApi_DEASSERT =
                "Deassert";
        final String PowerApi_DO_NOT_DEASSERT =
                "Do Not Deassert";
        final String PowerApi_LOW =
                "Low";
        final String PowerApi_MEDIUM =
                "Medium";
        final String PowerApi_HIGH =
                "High";
        final String PowerApi_CUSTOM =
                "Custom";
    }
}
