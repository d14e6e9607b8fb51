/*
 * Copies each non-hidden subfolder of a local repository folder into a store folder, replacing any
 * earlier copy of that subfolder, and reports the result in a list and a status label. The
 * constructor fills both text fields from two settings keys chosen by the caller (the public
 * constructor uses fixed board keys, XhubProjectsDownloaderDialog passes its own), with a folder
 * beside the settings file as the default store. download validates both paths, then calls
 * copyTree per folder in sorted order, and copyTree clears the target with deleteTree before
 * walking the source. Only a download that finishes without an IOException writes both paths back
 * to the settings and saves them.
 */
package ui.dlg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import ui.frmwork.AppSettings;
import ui.project.Project;
import ui.utils.AppEnvironment;

/**
 * Downloads the latest boards from a board repository into the local board store: every folder of
 * the repository (a local folder, e.g. a clone of the board repository) is copied into the store,
 * replacing an older copy. The repository and the store are remembered in the settings. The
 * project's part is shown so the user can tell which boards matter.
 */
public class XhubDownloaderDialog extends JDialog {

  private final Project m_project;
  private final String m_kind;
  private final String m_repoKey;
  private final String m_storeKey;
  private final JTextField m_repository = new JTextField(40);
  private final JTextField m_store = new JTextField(40);
  private final DefaultListModel<String> m_log = new DefaultListModel<>();
  private final JLabel m_status = new JLabel(" ");
  /**
   * Reset at the start of each download; getDownloaded hands out a copy.
   */
  private final List<String> m_downloaded = new ArrayList<>();

  public XhubDownloaderDialog(Window owner, Project project) {
    this(owner, project, "Boards", "XHUB_BOARD_REPOSITORY", "XHUB_BOARD_STORE_DIR");
  }

  protected XhubDownloaderDialog(Window owner, Project project, String kind, String repoKey, String storeKey) {
    super(owner, "Download Latest " + kind, ModalityType.APPLICATION_MODAL);
    m_project = project;
    m_kind = kind;
    m_repoKey = repoKey;
    m_storeKey = storeKey;
    // E.g. kind "Example Projects" gives the name "xhub_downloader_example_projects".
    setName("xhub_downloader_" + kind.toLowerCase().replace(' ', '_'));
    AppSettings s = AppSettings.getInstance();
    m_repository.setText(s.getString(repoKey, ""));
    // The default store is used only while the store key has no saved value.
    m_store.setText(s.getString(storeKey, defaultStore().getPath()));
    buildContent();
    pack();
    setLocationRelativeTo(owner);
  }

  private File defaultStore() {
    File settings = AppSettings.getDefaultFile();
    // E.g. a settings file in folder D and kind "Boards" give D/xhub/boards.
    return new File(settings.getParentFile(), "xhub/" + m_kind.toLowerCase().replace(' ', '_'));
  }

  private void buildContent() {
    JPanel form = new JPanel(new GridBagLayout());
    form.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(3, 3, 3, 3);
    c.anchor = GridBagConstraints.WEST;
    c.gridy = 0;
    form.add(new JLabel("Project part:"), c);
    // Both labels share gridy with the default relative gridx, so they sit side by side in one
    // row; a null project or empty part id shows "(no project)".
    form.add(new JLabel(m_project == null || m_project.getCurrentPartId().isEmpty() ? "(no project)" : m_project.getCurrentPartId()), c);
    c.gridy++;
    form.add(new JLabel("Repository folder:"), c);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    m_repository.setName("repository");
    form.add(m_repository, c);
    c.gridy++;
    // Fill and weight are reset for each label so only the text fields take the extra width.
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    form.add(new JLabel("Download to:"), c);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    m_store.setName("store");
    form.add(m_store, c);

    JList<String> log = new JList<>(m_log);
    JScrollPane scroll = new JScrollPane(log);
    scroll.setBorder(BorderFactory.createTitledBorder("Downloaded " + m_kind));
    scroll.setPreferredSize(new java.awt.Dimension(520, 160));

    JButton download = new JButton("Download");
    download.setName("download");
    download.addActionListener(e -> download());
    JButton close = new JButton("Close");
    close.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(download);
    buttons.add(close);
    JPanel south = new JPanel(new BorderLayout());
    m_status.setBorder(BorderFactory.createEmptyBorder(0, 12, 0, 0));
    south.add(m_status, BorderLayout.CENTER);
    south.add(buttons, BorderLayout.EAST);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(form, BorderLayout.NORTH);
    getContentPane().add(scroll, BorderLayout.CENTER);
    getContentPane().add(south, BorderLayout.SOUTH);
    // Enter in either text field starts a download.
    getRootPane().setDefaultButton(download);
  }

  /** Shows the dialog (modal). */
  public void showDialog() {
    setVisible(true);
  }

  /** What the last download copied (folder names). */
  public List<String> getDownloaded() {
    return new ArrayList<>(m_downloaded);
  }

  public String getStatus() {
    return m_status.getText();
  }

  public void setRepository(String path) {
    m_repository.setText(path);
  }

  public void setStore(String path) {
    m_store.setText(path);
  }

  /**
   * Copies every folder of the repository into the store and remembers both in the settings.
   *
   * @return whether the download was done
   */
  public boolean download() {
    String repo = m_repository.getText().trim();
    String store = m_store.getText().trim();
    File repoDir = new File(repo);
    if (repo.isEmpty() || !repoDir.isDirectory()) {
      m_status.setText("The repository folder '" + repo + "' does not exist.");
      return false;
    }
    File storeDir = new File(store);
    // A store inside the repository would be copied into itself. Path.startsWith compares whole
    // name elements, so store /r/out is refused for repository /r while /r2 is allowed.
    if (store.isEmpty() || storeDir.getAbsoluteFile().toPath().startsWith(repoDir.getAbsoluteFile().toPath())) {
      m_status.setText("Choose a store folder outside the repository.");
      return false;
    }
    // Plain files and folders whose names start with '.' are skipped; listFiles gives null on an
    // I/O error, which is why the null check below is needed.
    File[] items = repoDir.listFiles(f -> f.isDirectory() && !f.getName().startsWith("."));
    // Cleared before copying, so after a failure both lists hold only the folders finished before
    // it.
    m_downloaded.clear();
    m_log.clear();
    try {
      // Creates the store and any missing parent folders.
      Files.createDirectories(storeDir.toPath());
      if (items != null) {
        java.util.Arrays.sort(items);
        for (File item : items) {
          // Each target is store/<folder name>; store folders with no counterpart in the
          // repository are left untouched.
          copyTree(item.toPath(), new File(storeDir, item.getName()).toPath());
          m_downloaded.add(item.getName());
          m_log.addElement(item.getName());
        }
      }
    } catch (IOException e) {
      // The first failure stops the loop: folders already copied stay in the store, and the
      // settings are not written.
      m_status.setText("Download failed: " + e.getMessage());
      AppEnvironment.log("Xhub download failed: " + e);
      return false;
    }
    AppSettings s = AppSettings.getInstance();
    // Absolute paths are saved so a relative entry later resolves to the same folders regardless
    // of the working directory.
    s.setString(m_repoKey, repoDir.getAbsolutePath());
    s.setString(m_storeKey, storeDir.getAbsolutePath());
    s.save();
    // E.g. "3 boards downloaded to /home/u/store".
    m_status.setText(m_downloaded.size() + " " + m_kind.toLowerCase() + " downloaded to " + storeDir.getAbsolutePath());
    AppEnvironment.log(getTitle() + ": " + m_downloaded);
    return true;
  }

  /**
   * Deletes each file as it is visited and each directory after its contents, bottom-up; a root
   * that does not exist is a no-op.
   */
  private static void deleteTree(Path root) throws IOException {
    if (!Files.exists(root)) {
      return;
    }
    Files.walkFileTree(root, new SimpleFileVisitor<Path>() {
      @Override
      public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
        Files.delete(file);
        return FileVisitResult.CONTINUE;
      }

      @Override
      public FileVisitResult postVisitDirectory(Path dir, IOException e) throws IOException {
        // An error while listing a directory is rethrown instead of trying to delete a directory
        // that may still hold files.
        if (e != null) {
          throw e;
        }
        Files.delete(dir);
        return FileVisitResult.CONTINUE;
      }
    });
  }

  private static void copyTree(Path from, Path to) throws IOException {
    // When the source lies inside the target, deleting the target first would delete the source
    // before it is copied, so deletion is skipped in that case.
    if (!from.toAbsolutePath().startsWith(to.toAbsolutePath())) {
      deleteTree(to);
    }
    Files.walkFileTree(from, new SimpleFileVisitor<Path>() {
      @Override
      public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
        // The start directory relativizes to an empty path, so the target root itself is created
        // first; the relative path is resolved as a string.
        Files.createDirectories(to.resolve(from.relativize(dir).toString()));
        return FileVisitResult.CONTINUE;
      }

      @Override
      public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
        // REPLACE_EXISTING overwrites files that remain when the target was not deleted
        // beforehand.
        Files.copy(file, to.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
        return FileVisitResult.CONTINUE;
      }
    });
  }
}
