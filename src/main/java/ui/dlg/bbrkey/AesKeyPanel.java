package ui.dlg.bbrkey;

import java.awt.GridLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.common.artifact.ArtifactRef;
import ui.data.labtools.LabToolsTarget;
import ui.data.labtools.util.LabToolsUtils;

/**
 * What the chosen AES key file holds: the number of keys and the part it was made for. The panel
 * remembers the last key file used per target, which the dialog starts from. Without a valid key
 * the DPA options have nothing to protect (isDpaDisabled).
 */
public class AesKeyPanel extends JPanel
{
    private static final long serialVersionUID = 1L;
    private static final Map<String, String> LAST_KEY_FILES = new HashMap<String, String>();

    private final LabToolsTarget m_target;
    private String m_keyFilePath = "";
    private int m_keyCount;
    private final JLabel m_countLabel = new JLabel();
    private final JLabel m_deviceLabel = new JLabel();

    public AesKeyPanel(LabToolsTarget target)
    {
        super(new GridLayout(2, 1, 0, 2));
        m_target = target;
        setBorder(BorderFactory.createTitledBorder("AES Key"));
        m_countLabel.setName("AesKeyCount");
        add(m_countLabel);
        add(m_deviceLabel);
        String last = LAST_KEY_FILES.get(targetName());
        setKeyFilePath(last == null ? "" : last);
    }

    private String targetName()
    {
        return m_target == null ? "" : m_target.getName();
    }

    public String getKeyFilePath()
    {
        return m_keyFilePath;
    }

    /** Reads a key file (an empty path forgets the key); a file with keys for the device becomes the target's last one. */
    public void setKeyFilePath(String path)
    {
        m_keyFilePath = path == null ? "" : path;
        List<String> keys = LabToolsUtils.readKeys(m_keyFilePath);
        // the keys the target's device can take: none of a file made for another part (the OK balloon's "valid AES key")
        m_keyCount = LabToolsUtils.validateKeyFile(m_target, m_keyFilePath, new ArtifactRef()) ? keys.size() : 0;
        if (m_keyCount > 0)
        {
            LAST_KEY_FILES.put(targetName(), m_keyFilePath);
        }
        String device = LabToolsUtils.readDevice(m_keyFilePath);
        m_countLabel.setText(m_keyFilePath.isEmpty() ? "No key file" : "Keys: " + m_keyCount);
        m_deviceLabel.setText(device.isEmpty() ? " " : "Device: " + device);
    }

    public int getKeyCount()
    {
        return m_keyCount;
    }

    /** The DPA options are off while no valid key is loaded. */
    public boolean isDpaDisabled()
    {
        return m_keyCount <= 0;
    }
}
