/*
 * Builds the panel where the user chooses whether and how a design checkpoint feeds an incremental
 * compile. checkpointGroup pairs "specify" with "disable", and sourceGroup pairs "new checkpoint"
 * with "previous run", the latter only when auto use is permitted. init adds rows in a fixed
 * order: specify, then directive (skipped in synthesis mode), then checkpoint, then
 * auto-directory, then disable. Listeners route through updateEnabledState and
 * updateCopySourcesState so that widgets under an unselected choice are greyed out. Callers read
 * the outcome afterwards through getFile, getDirective, getDirectoryPath and the is* queries, and
 * validateSelection rejects a new-checkpoint choice that has no file.
 */
package ui.dlg.exptree;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.design.DesignFile;
import ui.data.design.DesignFileSet;
import ui.data.design.DesignFileSetManager;
import ui.data.Design;
import ui.dialog.FormPanel;
import ui.dlg.common.chooser.FileChooser;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.files.FileChecks;
import ui.utils.files.FileFilter2;
import ui.utils.files.FileNames;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.combo.RendererDecorator;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.radio.RadioButton;
import ui.utils.swing.render.ComboRenderer;

public class IncrementalCompileChooserPanel extends FormPanel {

	private ButtonGroup checkpointGroup;
	private ButtonGroup sourceGroup;
	private RadioButton disableRadio;
	private RadioButton newCheckpointRadio;
	private ComboBox	checkpointCombo;
	private ResourceCheckBox	directiveCheckBox;
	private ComboBox	directiveCombo;
	private RadioButton specifyCheckpointRadio;
	private RadioButton autoCheckpointRadio;
	private ResourceCheckBox copySourcesCheckBox;
	private Collection<Design> experiments;
	/**
	 * NO_EXISTING_SOURCES and ADD_NEW_CHECKPOINT are plain string entries in checkpointCombo, not
	 * files, so every file query has to skip them.
	 */
	private static final String NO_EXISTING_SOURCES = "No Existing Utility Sources";
	private static final String ADD_NEW_CHECKPOINT = "Add new design checkpoint";
	private String			m_title;
	private Component		owner;
	/**
	 * An empty existingPath makes init select "disable"; a non-empty one is preselected in the
	 * checkpoint combo when it matches a project file.
	 */
	private String			existingPath;
	private boolean         synthesisMode;
	private Project			project;
	private ComboBox		directoryCombo;
	private FormPanel		directoryPanel;
	/**
	 * When this is false, autoCheckpointRadio, directoryCombo and directoryPanel stay null, and
	 * the code null-checks autoCheckpointRadio before touching them.
	 */
	private boolean			allowAutoUse;
	public static final String		LOCAL_TO_PROJECT = "<Local to Project>"; //$NON-NLS-1$
	private static final String		CHOOSE_LOCATION = "Choose Location..."; //$NON-NLS-1$	

	public IncrementalCompileChooserPanel(Component owner, Collection<Design> experiments, String title,
			Project project, String existingPath, boolean synthesisMode, boolean permitAutoUse) {
		this.owner = owner;
		this.experiments = experiments;
		m_title = title;
		this.project = project;
		this.existingPath = existingPath;
		this.synthesisMode = synthesisMode;
		checkpointGroup = new ButtonGroup();
		sourceGroup = new ButtonGroup();
		this.allowAutoUse = permitAutoUse;
		
		// Every field must be set before init, because DesignCheckpointCombo reads project and
		// existingPath while it is being built.
		init();
	}

	private void init() {
		
		int row = 0;
		specifyCheckpointRadio = new RadioButton("Specify design checkpoint",checkpointGroup,true,PAResourceItoN.IncrementalCompileChooserPanel_SPECIFY_DESIGN_CHECKPOINT);
		specifyCheckpointRadio.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				updateEnabledState();
								
			}
		});
		
		addComponent(0, row++, specifyCheckpointRadio, true);
		
		// Do not show directive panel for synthesis mode.
		if (!synthesisMode) {
			JPanel directivePanel = this.createDirectivePanel();
			
			this.addComponent(0, row++, directivePanel, false);
		}
		
		JPanel checkpointPanel = createCheckpointPanel();	
		this.addComponent(0, row++, checkpointPanel, false);
		
		JPanel autoCheckpointPanel = null;
		if (allowAutoUse) {
		  autoCheckpointPanel = createAutoCheckpointPanel();
		  this.addComponent(0, row++, autoCheckpointPanel, true);
		}
		
		String txt = "Disable incremental implementation"; //$NON-NLS-1$
		if (synthesisMode) {
			txt = "Disable incremental synthesis"; //$NON-NLS-1$
		}
		disableRadio = new RadioButton(txt,checkpointGroup,false,PAResourceItoN.IncrementalCompileChooserPanel_DISABLE_INCREMENTAL_SYNTHESIS);
		disableRadio.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				updateEnabledState();
								
			}
		});
		addComponent(0, row++, disableRadio, true);
		
		// This runs only after the checkpoint panel exists, because it reads checkpointCombo and
		// copySourcesCheckBox.
		updateCopySourcesState();
		
		newCheckpointRadio.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				if (newCheckpointRadio.isSelected()) {
					copySourcesCheckBox.setEnabled(false);
				}

			}

		});

		// specifyCheckpointRadio starts selected and shares checkpointGroup with disableRadio, so
		// with no existing path this switches to "disable" and fires disableRadio's listener,
		// which calls updateEnabledState.
		disableRadio.setSelected(!(StringUtils3.hasText(existingPath)));
				
		checkpointCombo.setEnabled(specifyCheckpointRadio.isSelected() && newCheckpointRadio.isSelected());
		
		// directoryCombo is created together with autoCheckpointRadio, so this null check covers
		// both.
		if (autoCheckpointRadio != null) { 
		  directoryCombo.setEnabled(autoCheckpointRadio.isSelected());
		}
		
	}

	private JPanel createDirectivePanel() {

		BorderPanel panel = new BorderPanel(new FlowLayout());		
		// The directive comes only from the first experiment, and it is empty when there are none.
		String dir = experiments != null && experiments.size() > 0 ? experiments.iterator().next().getDirective() : "";

		FormPanel formPanel = new FormPanel();
		
		directiveCheckBox = new ResourceCheckBox("Incremental Directive:", PAResourceItoN.IncrementalCompileChooserPanel_INCREMENTAL_DIRECTIVE);
		directiveCheckBox.setSelected(false);
		
		directiveCheckBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				directiveCombo.setEnabled(directiveCheckBox.isSelected());				
			}
		});
		
		formPanel.addComponent(0, 0, directiveCheckBox, false);
		
		String directiveTitle = "Directive Combo Box"; //$NON-NLS-1$
		directiveCombo = new ComboBox(PAResourceItoN.IncrementalCompileChooserPanel_DIRECTIVE_COMBO_BOX);
		
		directiveCombo.addItem("RuntimeOptimized");
		directiveCombo.addItem("TimingClosure");		
		directiveCombo.addItem("Quick");
				
		// A directive that the experiment already has is preselected and ticks the checkbox, and
		// the next line then enables the combo.
		if (StringUtils3.hasText(dir)) {
			directiveCombo.setSelectedItem(dir);
			directiveCheckBox.setSelected(true);
		}
		
		directiveCombo.setEnabled(directiveCheckBox.isSelected());
		formPanel.addComponent(1, 0, directiveCombo, true);		
		
		panel.add(new JLabel(" "));
		panel.add(formPanel);
		
		return panel;
	}
	
	private JPanel createCheckpointPanel() {	

		BorderPanel panel = new BorderPanel(
				new FlowLayout());
		FormPanel formPanel = new FormPanel(false);
		newCheckpointRadio = new RadioButton("New design checkpoint",
				sourceGroup, true,
				PAResourceItoN.IncrementalCompileChooserPanel_SPECIFY_DESIGN_CHECKPOINT);
		newCheckpointRadio.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The directory combo follows the auto radio, which is the other member of
				// sourceGroup.
				if (directiveCombo!=null && autoCheckpointRadio != null) {
				  directoryCombo.setEnabled(autoCheckpointRadio.isSelected());
				}
				checkpointCombo.setEnabled(newCheckpointRadio.isSelected());
				checkpointCombo.requestFocus();

				// Project checkpoint files never allow copying; a path the user picked allows it,
				// and the two placeholders leave the checkbox as it was.
				if (checkpointCombo.getSelectedItem() instanceof DesignFile) {
					copySourcesCheckBox.setEnabled(false);
				} else {
					if (!(checkpointCombo.getSelectedItem()
							.equals(ADD_NEW_CHECKPOINT)
							|| checkpointCombo.getSelectedItem().equals(
									NO_EXISTING_SOURCES)))
						copySourcesCheckBox
								.setEnabled(true);
				}
				
			}
		});
		
		formPanel.addComponent(0, 0, newCheckpointRadio, false);

		String checkpointTitle = "Combo Box"; //$NON-NLS-1$
		// Builds its model from the project's utility files, so it depends on project and
		// existingPath being set.
		checkpointCombo = new DesignCheckpointCombo(PAResourceItoN.IncrementalCompileChooserPanel_COMBO_BOX);

		checkpointCombo.setPreferredWidth(200);
		checkpointCombo.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Each DesignFile entry already belongs to the project, so copy-sources is turned
				// off and the tooltip shows the file's own tip.
				if (checkpointCombo.getSelectedItem() instanceof DesignFile) {
					copySourcesCheckBox.setEnabled(false);
					checkpointCombo.setToolTipText(((DesignFile) checkpointCombo
							.getSelectedItem()).getToolTip());
					copySourcesCheckBox.setEnabled(false);
				} else {
					if (checkpointCombo.getSelectedItem().equals(
							ADD_NEW_CHECKPOINT)) {

						String title = "Select a file"; //$NON-NLS-1$
						boolean allowMultiple = false;
						FileFilter2 fileFilter = AppEnvironment.isTitan() ? FileChecks
								.getPrimaryFilter() : FileChecks
								.getFallbackFilter();
						// The chooser is deferred until the current combo event has finished, so
						// it does not open inside the selection callback.
						SwingUtilities.invokeLater(() -> {
							String selection = FileChooser.chooseFile(owner, title,
									Collections.singletonList(fileFilter), "",  //$NON-NLS-1$
									allowMultiple);
							// A pick is added only when it is non-empty and not already listed.
							// Example: [NO_EXISTING, ADD] plus a pick of a.dcp becomes
							// [NO_EXISTING, ADD, a.dcp], and after the removals and re-add it is
							// [a.dcp, ADD], so ADD_NEW_CHECKPOINT always stays last. A pick that
							// is already listed leaves ADD_NEW_CHECKPOINT selected.
							if (StringUtils3.hasText(selection)) {
								if (!checkpointCombo.contains(selection)) {
									checkpointCombo.addItem(selection);
									checkpointCombo.setSelectedItem(selection);
									checkpointCombo.setToolTipText(selection);
									copySourcesCheckBox.setEnabled(true);
									if (checkpointCombo.contains(NO_EXISTING_SOURCES))
											checkpointCombo.removeItem(NO_EXISTING_SOURCES);
									if (checkpointCombo.contains(ADD_NEW_CHECKPOINT))
											checkpointCombo.removeItem(ADD_NEW_CHECKPOINT);
									checkpointCombo.addItem(ADD_NEW_CHECKPOINT);
								}
							}
						});
						
					} else {
						// Any other entry, such as a typed path or NO_EXISTING_SOURCES, recomputes
						// the checkbox state from all of the radios.
						updateCopySourcesState();
					}
				}
			}
		});
		formPanel.addComponent(1, 0, checkpointCombo, true);

		copySourcesCheckBox = new ResourceCheckBox("Copy sources into project", false, //$NON-NLS-1$
				PAResourceItoN.IncrementalCompileChooserPanel_COPY_SOURCES_INTO_PROJECT);
		copySourcesCheckBox.setMnemonic('I');
		BorderPanel copySourcesRow = new BorderPanel(
				new FlowLayout(FlowLayout.LEFT));
		copySourcesRow.add(new JLabel("  "));
		copySourcesRow.add(copySourcesCheckBox);
		formPanel.addComponent(0, 1, copySourcesRow, true);
		
		panel.add(new JLabel("  "));
		panel.add(formPanel);		
		
		return panel;
		
	}
	
	private JPanel createAutoCheckpointPanel() {
		BorderPanel panel = new BorderPanel(
				new FlowLayout());
		FormPanel formPanel = new FormPanel(false);
		autoCheckpointRadio = new RadioButton("Automatically use the checkpoint from the previous run",sourceGroup,false, PAResourceItoN.IncrementalCompileChooserPanel_AUTOMATICALLY_USE_CHECKPOINT);		
		autoCheckpointRadio.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent arg0) {

				// When auto is chosen, the checkpoint combo and copy-sources are disabled and only
				// the directory combo stays active.
				checkpointCombo.setEnabled(newCheckpointRadio.isSelected());
				copySourcesCheckBox.setEnabled(!autoCheckpointRadio.isSelected());
				directoryCombo.setEnabled(autoCheckpointRadio.isSelected());

				
			}
		});
		formPanel.addComponent(0, 0, autoCheckpointRadio, true);
		
		BorderPanel directoryRow = new BorderPanel(
				new FlowLayout(FlowLayout.LEFT));
		directoryRow.add(new JLabel("  "));
		
		String dir = experiments != null && experiments.size() > 0 ? experiments.iterator().next().getDirectoryPath() : "";
		
		// Yields [dir, LOCAL_TO_PROJECT, CHOOSE_LOCATION] when the first experiment has a
		// directory, and [LOCAL_TO_PROJECT, CHOOSE_LOCATION] otherwise; the default is dir when
		// present, else LOCAL_TO_PROJECT.
		ArrayList<String> list = new ArrayList<String>(3) {			
		{
			if (StringUtils3.hasText(dir)) add(dir);
			add(LOCAL_TO_PROJECT);
			add(CHOOSE_LOCATION);
		}
		};
		
		directoryPanel = new FormPanel();

		directoryCombo = createDirectoryCombo(directoryPanel, 0, 0, "Directory:", PAResourceItoN.IncrementalCompileChooserPanel_DIRECTORY, 
				list.iterator(), StringUtils3.hasText(dir)?dir:LOCAL_TO_PROJECT, this, true);
				
		directoryRow.add(directoryPanel);
		
		formPanel.addComponent(0, 1, directoryRow, true);

		panel.add(new JLabel("  "));
		panel.add(formPanel);		
		
		return panel;

	}
	
	public ComboBox createDirectoryCombo(FormPanel panel, int col, int row, String label, HResource resource,
			Iterator<String> items, String defaultValue, Component owner, boolean fill) {
		// The combo's label and the combo itself are placed in the given panel at (col, row), and
		// the combo is filled from the iterator in order.
		final ComboBox directoryCombo = panel.addLabeledComboBox(col, row, label, resource, items, false, fill);
		
		directoryCombo.setRenderer(new ComboRenderer());
		directoryCombo.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// CHOOSE_LOCATION acts as a command, not a value: the selection snaps back to
				// defaultValue at once, so it never stays chosen even if the chooser is cancelled.
				if (directoryCombo.getSelectedItem().equals(CHOOSE_LOCATION)) {
					directoryCombo.setSelectedItem(defaultValue);
					directoryCombo.hidePopup();
					directoryCombo.transferFocusBackward();
					
					final Cursor oldCursor = panel.getCursor();
					// A wait cursor stays on the panel until the deferred chooser returns, and the
					// cursor is then restored whatever the outcome.
					panel.setCursor(SwingUtils.waitCursor);
					SwingUtilities.invokeLater(() -> {
						String selection = FileChooser.chooseFile(owner, "Choose Location", null, true);
						panel.setCursor(oldCursor);
						if (selection!=null) {
							// Picks go in just before LOCAL_TO_PROJECT. At 4 entries the pick at index 1 is dropped
							// first. With a directory, [dir, local, choose] becomes [dir, pick,
							// local, choose] and stays at 4. Without one, two picks are kept.
							final int BASE_SIZE = 4;
							if (directoryCombo.getItemCount()==BASE_SIZE) directoryCombo.removeItemAt(1);
							final int pos = directoryCombo.getItemCount()-2;
							directoryCombo.insertItemAt(selection, pos);
							directoryCombo.setSelectedIndex(pos);
						} else {						
							// A cancelled chooser restores defaultValue, the value captured when
							// the combo was built, not any earlier pick.
							directoryCombo.setSelectedItem(defaultValue);
						}					
					});
				}				
			}
		});		
		
		// Pin the second-to-last row, or the first row when the list has only two entries.
		directoryCombo.setRenderer(new RendererDecorator.Decorator(directoryCombo.getRenderer()) {
			@Override
			protected boolean isPinnedRow(JList list, Object value, int index) {
				if (list.getModel().getSize()==2) {
					return index==0;
				} else {
					return list.getModel().getSize()-2==index;
				}
			}
		});
		
		
		return directoryCombo;
	}
	
	private void updateCopySourcesState() {

		// Copying is offered only when "specify" and "new checkpoint" are both selected and the
		// entry is a user-picked path. A DesignFile or either placeholder disables it, and so does
		// choosing "disable" or auto.
		if (specifyCheckpointRadio.isSelected() && newCheckpointRadio.isSelected() 
				&& (checkpointCombo.getSelectedItem() instanceof DesignFile)) {
			copySourcesCheckBox.setEnabled(false);
		} else if (specifyCheckpointRadio.isSelected() && newCheckpointRadio.isSelected()
				&& !NO_EXISTING_SOURCES.equals(checkpointCombo.getSelectedItem())
				&& !ADD_NEW_CHECKPOINT.equals(checkpointCombo.getSelectedItem())) {
			copySourcesCheckBox.setEnabled(true);
		} else {
			copySourcesCheckBox.setEnabled(false);
		}		

		
	}
	
	/**
	 * Everything hangs off specifyCheckpointRadio: when it is off, every dependent widget is
	 * disabled. Each optional widget is null-checked because synthesis mode and the auto-use flag
	 * can leave it uncreated.
	 */
	private void updateEnabledState() {
		
		if (directiveCheckBox != null) {
		   directiveCheckBox.setEnabled(specifyCheckpointRadio.isSelected());
		}
		if (directiveCombo != null) {
		  // directiveCheckBox and directiveCombo are created together, so a non-null combo means
		  // the checkbox exists too.
		  directiveCombo.setEnabled(directiveCheckBox.isSelected() && specifyCheckpointRadio.isSelected());
		}
		if (autoCheckpointRadio != null) {
		  autoCheckpointRadio.setEnabled(specifyCheckpointRadio.isSelected());
		  directoryCombo.setEnabled(specifyCheckpointRadio.isSelected() && autoCheckpointRadio.isSelected());
		}
		
		newCheckpointRadio.setEnabled(specifyCheckpointRadio.isSelected());
		checkpointCombo.setEnabled(specifyCheckpointRadio.isSelected() && newCheckpointRadio.isSelected());
		checkpointCombo.requestFocus();
		updateCopySourcesState();
	}

	/**
	 * The entries are the project's first constraint set's enabled utility files, sorted by name,
	 * followed by ADD_NEW_CHECKPOINT. NO_EXISTING_SOURCES comes before it when no file or
	 * constraint set is found. Without a project, the model is left as ComboBox supplies it.
	 */
	private class DesignCheckpointCombo extends ComboBox {

		private DesignCheckpointCombo(HResource resource) {
			super(resource);
			if (project != null) {
				DefaultComboBoxModel model = new DefaultComboBoxModel();

				DesignFileSetManager mgr = project
						.getDesignManager();
				DesignFileSet set = mgr != null ? DesignFileSet.of(mgr.getFirstConstrSet())
						: null;

				if (set != null) {

					set
							.getFileList()
							.stream()
							.filter((file) -> (file.getAttributes().isUtility() && file
									.isEnabled()))
							.sorted((first, second) -> first.getName().compareTo(
									second.getName()))
							.forEach(model::addElement);

					boolean foundExisting = false;
					// If existingPath is set but not found, no explicit selection is made, and
					// DefaultComboBoxModel keeps its first added element selected.
					if (model.getSize() > 0) {
						foundExisting = true;
						if (existingPath != null && !existingPath.isEmpty()) {
							DesignFile path = set.findFile(
									new File(existingPath));
							if (path != null) {
								model.setSelectedItem(path);
							}
						}
					} else {
						model.addElement(NO_EXISTING_SOURCES);
					}
					model.addElement(ADD_NEW_CHECKPOINT);
					if ((existingPath == null || existingPath.isEmpty())
							&& !foundExisting) {
						model.setSelectedItem(NO_EXISTING_SOURCES);
					}
				} else {
					model.addElement(NO_EXISTING_SOURCES);
					model.addElement(ADD_NEW_CHECKPOINT);
				}
				setModel(model);
			}
			setRenderer(new CheckpointCellRenderer());
		}

		@Override
		public String getToolTipText() {
			Object selected = getSelectedItem();
			if (selected instanceof DesignFile) {
				return ((DesignFile) selected).getToolTip();
			}
			return super.getToolTipText();
		}

		@Override
		public Icons getItemIcon(Object item) {
			if (item instanceof DesignFile) {
				return ((DesignFile) item).getIcon();
			}
			return null;
		}

		private class CheckpointCellRenderer extends ComboBoxRenderer {
			@Override
			public Component getListCellRendererComponent(JList list,
					Object item, int index, boolean isSelected,
					boolean hasFocus) {
				String name = ""; //$NON-NLS-1$
				// Only popup rows (index 0 or above) show a DesignFile by its tooltip text; the
				// closed combo's own cell (index -1) falls through to toString().
				if (item instanceof DesignFile && 0 <= index) {
					String tip = ((DesignFile) item).getToolTip();
					list.setToolTipText(tip);
					name = ((DesignFile) item).getToolTip();

				} else if (item != null) {
					name = item.toString();
				}
				Component component = super.getListCellRendererComponent(list,
						name, index, isSelected, hasFocus);
				// Text wider than the combo is abbreviated to the combo's current width. The cast
				// assumes the superclass renderer returns itself.
				if (component.getFontMetrics(component.getFont())
						.stringWidth(name) > DesignCheckpointCombo.this
						.getSize().width) {
					name = StringUtils3.abbreviate(name, component
							.getFontMetrics(component.getFont()),
							DesignCheckpointCombo.this.getSize().width, true);
					((CheckpointCellRenderer) component).setText(name);
				}
				return component;
			}
		}
	}
	
	public String getFileName() {
		// Returns an empty string, never null, when no real file is chosen, and validateSelection
		// relies on that.
		File file = getFile();
		if (file != null) {
			return file.getName();
		} else {
			return "";
		}
			
	}
	
	public boolean isUsingPreviousCheckpoint() {
		return autoCheckpointRadio != null && specifyCheckpointRadio.isSelected() && autoCheckpointRadio.isSelected();
	}
	
	public String getDirectoryPath() {
		// Returns empty when the auto panel was never built. LOCAL_TO_PROJECT is swapped for the
		// project's directory before the path is normalized.
		if (directoryCombo==null) return "";
		
		String selectedDirectory = directoryCombo.getSelectedString();
		if (selectedDirectory.equals(LOCAL_TO_PROJECT)) selectedDirectory = project.getProjectDirectory();
		return FileNames.normalize(selectedDirectory);
	}

	public void setAutoCheckpointVisible(boolean visible)  {
		
		// Requires that the panel was built with auto use permitted; otherwise these fields are
		// null.
		autoCheckpointRadio.setVisible(visible);
		directoryPanel.setVisible(visible);
		directoryCombo.setVisible(visible);
	}

	public void setCheckpointSelected(boolean b) {		
		// Does nothing unless the auto radio is visible. true selects specify plus previous-run;
		// false selects disable plus new-checkpoint; enabled states are then recomputed.
		if (autoCheckpointRadio.isVisible()) {
			(b ? specifyCheckpointRadio : disableRadio).setSelected(true);
			(b ? autoCheckpointRadio : newCheckpointRadio).setSelected(true);
			updateEnabledState();
		}
	}
	
	public boolean isSpecifyCheckpointSelected() {
		return specifyCheckpointRadio.isSelected();
	}

	public String getDirective() {
		
		// Empty in synthesis mode, where the combo is never built, and also whenever the combo is
		// disabled by the checkbox or by the specify radio.
		return directiveCombo!=null && directiveCombo.isEnabled()?directiveCombo.getSelectedString():"";
	}
	
	public File getFile() {
		// A DesignFile yields its own file, a picked path is wrapped as a File, and the
		// placeholders or the auto choice give null.
		if (newCheckpointRadio.isSelected()) {
			if (checkpointCombo.getSelectedItem() instanceof DesignFile) {
				return ((DesignFile) checkpointCombo.getSelectedItem()).getFile();
			} else if (!(checkpointCombo
					.getSelectedItem().equals(ADD_NEW_CHECKPOINT) || checkpointCombo
					.getSelectedItem().equals(NO_EXISTING_SOURCES))) {
				return new File(checkpointCombo.getSelectedItem().toString());
			}
		}
		return null;
	}
	
	public boolean validateSelection()  {
		String filename = getFileName();
		// Only a specify-plus-new choice needs a file. Disable and auto always pass, even with a
		// placeholder still selected.
		if (specifyCheckpointRadio.isSelected() && newCheckpointRadio.isSelected()
				&& (filename == null || filename.isEmpty())) {
			Dialogs.showWarning(this, "Please select an existing file.", //$NON-NLS-1$
					m_title, 2);
			return false;
		}
		
		return true;
	}
	
	public boolean isCopySourcesSelected() {
			
		// A ticked box that has been disabled, for example for a DesignFile or in auto mode,
		// counts as not selected.
		return copySourcesCheckBox!=null && copySourcesCheckBox.isEnabled() && copySourcesCheckBox.isSelected();
	}
	
	public boolean isNewCheckpointFileSelected() {
		// True only for a path added through the chooser, meaning a checkpoint from outside the
		// project's file list.
		return newCheckpointRadio.isSelected()
				&& !(checkpointCombo.getSelectedItem() instanceof DesignFile)
				&& !checkpointCombo.getSelectedItem().equals(
						NO_EXISTING_SOURCES)
				&& !checkpointCombo.getSelectedItem().equals(
						ADD_NEW_CHECKPOINT);
	}
	
}
