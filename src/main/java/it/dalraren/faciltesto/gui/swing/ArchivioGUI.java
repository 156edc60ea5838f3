/*
 * Shows the saved elaborations from the per-user recent and finished folders as a two-branch tree,
 * newest first, and opens a file through the parent window on double click. The tree is built once
 * in the constructor, and building it also deletes all but the six newest files in each folder.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.bean.RecentFile;
import it.dalraren.faciltesto.dao.ElaborazioneDAO;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Pannello con l'archivio dei documenti recenti, completi e da finire
 */
public class ArchivioGUI extends JPanel {

	private static final long serialVersionUID = 1245593557026254466L;
	private JTree archivio;
	private FacilTestoGui parent;
	private JScrollPane treeView;

	public ArchivioGUI(FacilTestoGui parent) {
		this.parent = parent;
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("File Recenti");
		createNodes(top);
		archivio = new JTree(top);
		treeView = new JScrollPane(archivio);
		Dimension d = new Dimension(180, 300);
		treeView.setSize(d);
		treeView.setMaximumSize(d);
		treeView.setPreferredSize(d);
		treeView.setMinimumSize(d);
		archivio.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// Acts on the release of the second click, with a wait cursor while the parent
				// opens the file.
				if (e.getClickCount() == 2) {
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					directOpen();
					setCursor(Cursor.getDefaultCursor());
				}
			}
		});
		setLayout(new BorderLayout());
		JLabel title = new JLabel("ARCHIVIO DOCUMENTI");
		title.setFont(title.getFont().deriveFont(15f));
		title.setFont(title.getFont().deriveFont(Font.BOLD));
		add(title, BorderLayout.NORTH);
		add(treeView, BorderLayout.CENTER);
	}

	private void directOpen() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) archivio.getLastSelectedPathComponent();
		if (node == null)
			return;
		// Only leaves holding a RecentFile open; the root and the two branch nodes are ignored.
		if (node.isLeaf() && node.getUserObject() instanceof RecentFile) {
			RecentFile file = (RecentFile) node.getUserObject();
			// The tree is disabled before opening, and this panel never re-enables it.
			archivio.setEnabled(false);
			open(file);
		}
	}

	private void open(RecentFile file) {
		parent.open(file.getFile());
	}

	private void createNodes(DefaultMutableTreeNode top) {
		DefaultMutableTreeNode completi = new DefaultMutableTreeNode("completi");
		top.add(completi);
		DefaultMutableTreeNode nonCompleti = new DefaultMutableTreeNode("da finire");
		top.add(nonCompleti);

		System.out.println("User Dir: '" + ElaborazioneDAO.userDir + "'");

		// listFiles returns null when a folder does not exist, which fetchDir treats as empty.
		File[] recentDir = new File(ElaborazioneDAO.userDir + "recent").listFiles();
		File[] finishedDir = new File(ElaborazioneDAO.userDir + "finished").listFiles();

		fetchDir(recentDir, nonCompleti);
		fetchDir(finishedDir, completi);
	}

	private void fetchDir(File[] dir, DefaultMutableTreeNode node) {
		if (dir != null) {
			List<File> v = Arrays.asList(dir);
			v = new Vector<File>(v);
			Collections.sort(v, new Comparator<File>() {

				@Override
				public int compare(File o1, File o2) {
					// Sorts by descending modification time, so index 0 is the newest file.
					if (o1.lastModified() < o2.lastModified())
						return 1;
					if (o1.lastModified() > o2.lastModified())
						return -1;
					return 0;
				}
			});

			// tiene solo i 6 file piu' recenti
			if (v.size() > 6) {
				// Files beyond the sixth are deleted from disk, not just hidden; removing from the
				// end keeps indexes valid, e.g. with 8 files, indexes 7 and 6 go.
				for (int i = v.size() - 1; i >= 6; i--) {
					v.get(i).delete();
					v.remove(i);
				}
			}

			for (int i = 0; i < v.size(); i++) {
				// Each entry keeps its rank in the sorted list, starting at 0.
				RecentFile f = new RecentFile(v.get(i), i);
				DefaultMutableTreeNode file = new DefaultMutableTreeNode(f);
				node.add(file);
			}
		}
	}
}
