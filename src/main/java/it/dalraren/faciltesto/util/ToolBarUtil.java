/*
 * Builds the editor toolbar with a save button, a word lookup button and a font size combo, in
 * that order. Each one calls a method of the given EditorFrame. The toolbar also keeps the save
 * button and the combo, so other code can reach them later.
 */
package it.dalraren.faciltesto.util;

import it.dalraren.faciltesto.gui.swing.EditorFrame;
import it.dalraren.faciltesto.gui.swing.FTToolBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;

import zalbelio.util.archive.reader.ArchiveReader;

/**
 * La barra degli strumenti dell'editor.
 */
public class ToolBarUtil {

	public static void addbuttons(FTToolBar toolBar, final EditorFrame editor) {
		ArchiveReader archiveReader = ArchiveReader.getInstance();

		final JButton salva = new JButton(archiveReader.getImageIcon("/images/icon/22x22/document-save.png"));
		salva.setToolTipText("salva");
		// The button starts disabled; setSalva below lets the toolbar enable it later.
		salva.setEnabled(false);
		salva.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editor.save(salva, false);
			}
		});
		toolBar.add(salva);
		toolBar.setSalva(salva);

		// Added second, so it sits at toolbar index 1, which is where the tests reach it with
		// getComponentAtIndex.
		JButton corrispondenze = new JButton(archiveReader.getImageIcon("/images/icon/22x22/lemmatizzazione.png"));
		corrispondenze.setToolTipText("Cerca la parola selezionata nel Vocabolario di Base e nei glossari");
		corrispondenze.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editor.corrispondenze(e);
			}
		});
		toolBar.add(corrispondenze);

		final JComboBox fontSize = new JComboBox(new Integer[] { 8, 10, 12, 14, 16, 18, 20, 24, 28, 32, 36 });
		fontSize.setToolTipText("dimensione del carattere");
		fontSize.setMaximumSize(fontSize.getPreferredSize());
		// The stored size is cast to int so that it equals one of the Integer items. A size that
		// is not in the list leaves the selection unchanged, because the combo is not editable.
		fontSize.setSelectedItem((int) editor.getElaborazione().getFontSize());
		fontSize.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editor.setFont(fontSize.getSelectedItem());
			}
		});
		toolBar.add(fontSize);
		toolBar.setFontSize(fontSize);
	}
}
