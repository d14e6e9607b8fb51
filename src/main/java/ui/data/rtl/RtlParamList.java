package ui.data.rtl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.Engine;

/**
 * RTL name/value pairs handed to the engine: registered under a handle as a list of "name=value"
 * texts, which the engine stores as the file set's GENERIC or VERILOG_DEFINE setting.
 */
public class RtlParamList {

  private final List<String> m_texts = Collections.synchronizedList(new ArrayList<>());
  private final List<RtlParam> m_params = new ArrayList<>();
  private final long m_handle;

  public RtlParamList() {
    m_handle = Engine.register(m_texts);
  }

  public long nativeHandle() {
    return m_handle;
  }

  public void add(RtlParam param) {
    m_params.add(param);
    m_texts.add(param.toString());
  }

  public int size() {
    return m_params.size();
  }

  public RtlParamIterator iterator() {
    return new RtlParamIterator(m_params);
  }
}
