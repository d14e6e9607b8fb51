package ui.views.waveform.nameval;

import java.math.BigDecimal;
import java.math.BigInteger;

import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.protobuf.WVDialogs.WVRealSettings;
import ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode;

/** The Value column of the waveform: each row's value at the cursor. */
public class SignalValueList extends SignalRowList {

  private final WaveformView view;

  public SignalValueList(WaveformView view, NameValuePanel panel) {
    super(view, panel);
    this.view = view;
  }

  void setScrollPane(NameValuePanel.ContentScrollPane scrollPane) {
    super.setScrollPane(scrollPane);
  }

  /** The value, or the real number it reads as by the row's Real Settings (when it has them and is all hex digits). */
  @Override
  protected String text(WVNameNode node, int row) {
    WVRealSettings s = view == null ? null : view.controller.getRealSettings(node);
    if (s == null || !node.getValue().matches("[0-9A-Fa-f]+")) {
      return node.getValue();
    }
    int width = node.getBitWidth();
    BigInteger v = new BigInteger(node.getValue(), 16).and(BigInteger.ONE.shiftLeft(width).subtract(BigInteger.ONE));
    if (s.getRealType() == WVRealSettings.RealType.FixedPoint) {
      if (s.getIsSigned() && v.testBit(width - 1)) {
        v = v.subtract(BigInteger.ONE.shiftLeft(width));
      }
      return new BigDecimal(v).divide(new BigDecimal(BigInteger.ONE.shiftLeft(s.getBinaryPoint()))).stripTrailingZeros().toPlainString();
    }
    // floating point: sign, exponent and fraction (its width counts the hidden bit), the fraction in the low bits
    int e = s.getExponentWidth(), f = s.getFractionWidth() - 1;
    int bias = (1 << (e - 1)) - 1;
    int exp = v.shiftRight(f).intValue() & ((1 << e) - 1);
    double m = v.and(BigInteger.ONE.shiftLeft(f).subtract(BigInteger.ONE)).doubleValue() / Math.pow(2, f);
    double d = exp == (1 << e) - 1 ? (m == 0 ? Double.POSITIVE_INFINITY : Double.NaN)
        : exp == 0 ? m * Math.pow(2, 1 - bias) : (1 + m) * Math.pow(2, exp - bias);
    return String.valueOf(v.testBit(e + f) ? -d : d);
  }
}
