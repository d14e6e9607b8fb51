package ui.data.coregen.psconfig.tree;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCParameter.HACGCParamRange;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;

/**
 * Accepts the text of a parameter's editor only when it fits the parameter's range: one of its
 * choices (a discrete range), a number within minimum and maximum (a numeric range, whole numbers
 * unless the parameter is a float), or anything for a parameter without a range.
 */
public class ParamInputVerifier extends InputVerifier
{
    private final HACGCParameter m_param;

    public ParamInputVerifier(HACGCParameter param)
    {
        m_param = param;
    }

    @Override
    public boolean verify(JComponent input)
    {
        return !(input instanceof JTextComponent) || isValid(((JTextComponent) input).getText().trim());
    }

    /** Whether a value fits the parameter's range. */
    public boolean isValid(String value)
    {
        HACGCParamRange range = m_param.getRangeType();
        if (range == HACGCParamRange.NONE)
        {
            return true;
        }
        if (range == HACGCParamRange.DISCRETE)
        {
            HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr();
            m_param.getChoicesList(choices);
            for (HACGCVectorPairStrStrItr it = choices.createIter(); it.hasNext();)
            {
                HACGCPairStrStr c = it.next();
                if (c.getFirst().equalsIgnoreCase(value))
                {
                    return true;
                }
            }
            return false;
        }
        try
        {
            double v = m_param.isFloatType() ? Double.parseDouble(value) : Long.parseLong(value);
            String min = m_param.getMinimumValue();
            String max = m_param.getMaximumValue();
            return (min.isEmpty() || v >= Double.parseDouble(min)) && (max.isEmpty() || v <= Double.parseDouble(max));
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }
}
