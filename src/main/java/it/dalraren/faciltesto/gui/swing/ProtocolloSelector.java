/*
 * Lets the user pick one of three reading protocols and, on OK, applies it to an editor frame. The
 * three radio buttons share a ButtonGroup, and a click on any of them enables OK. On OK the
 * handler finds the selected button and builds a new unfinished Elaborazione for its protocol,
 * which it opens through the BodyGUI when one was given. It then sets the protocol on the editor
 * and its text area, adds a protocol tab if there is none, recounts the text and hides the panel.
 * The panel starts hidden, so its owner must make it visible.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.bean.Elaborazione;
import it.dalraren.faciltesto.protocolli.Protocollo1;
import it.dalraren.faciltesto.protocolli.Protocollo2;
import it.dalraren.faciltesto.protocolli.Protocollo3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;

public class ProtocolloSelector extends JPanel {

	private static final long serialVersionUID = 8604673662285099461L;
	private BodyGUI body;
	private EditorFrame editorFrame;
	/**
	 * Set only by the BodyGUI constructor; with the EditorFrame constructor it stays false, so OK
	 * can at most run the image step.
	 */
	private boolean conteggi;
	private boolean immagine;

	/**
	 * Costruisco un pannello per la scelta di un protocollo.
	 */
	public ProtocolloSelector(EditorFrame parent, boolean immagine) {
		// Keeps the default panel layout; since the editor is known up front, OK later runs the
		// image step when immagine is set.
		this.editorFrame = parent;
		this.immagine = immagine;
		init();
	}

	public ProtocolloSelector(BodyGUI parent, boolean conteggi,
			boolean immagine, int asse) {
		// The editor is not known yet and is taken from the body when OK is pressed; asse goes to
		// BoxLayout, so it must be one of its axis constants.
		this.body = parent;
		this.conteggi = conteggi;
		this.immagine = immagine;
		setLayout(new BoxLayout(this, asse));
		init();
	}

	private void init() {
		// Stays disabled until a radio button is clicked, so OK cannot be pressed before a
		// protocol is chosen.
		final JButton ok = new JButton("OK");
		ok.setEnabled(false);
		final ButtonGroup protocolliGroup = new ButtonGroup();
		final FTRadioButton p1 = new FTRadioButton(new Protocollo1());
		p1.addActionListener(new RadioListener(ok));
		protocolliGroup.add(p1);
		add(p1);
		final FTRadioButton p2 = new FTRadioButton(new Protocollo2());
		p2.addActionListener(new RadioListener(ok));
		protocolliGroup.add(p2);
		add(p2);
		final FTRadioButton p3 = new FTRadioButton(new Protocollo3());
		p3.addActionListener(new RadioListener(ok));
		protocolliGroup.add(p3);
		add(p3);

		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Enumeration<AbstractButton> en = protocolliGroup.getElements();
				p1.setSelected(false);
				p2.setSelected(false);
				p3.setSelected(false);
				ok.setEnabled(false);
				setVisible(false);
				FTRadioButton sel = null;
				while (en.hasMoreElements()) {
					FTRadioButton button = (FTRadioButton) en.nextElement();
					if (button.isSelected()) {
						sel = button;
						break;
					}
				}
				// With no selection the press only disables OK and hides the panel.
				if (sel != null) {
					boolean flagDaZero = false;
					Elaborazione el = new Elaborazione();
					el.setProtocollo(sel.getProtocollo());
					el.setFinito(false);
					if (body != null) {
						body.showNewFrame(el, true);
					}
					// On the BodyGUI path editorFrame is still null here, so it is fetched from
					// the body after showNewFrame, and flagDaZero marks that path so the count or
					// image step below is skipped.
					if (editorFrame == null) {
						editorFrame = body.getEditor();
						flagDaZero = true;
					}
					editorFrame.setProtocollo(sel.getProtocollo());
					editorFrame.getAdattamentoTesti().setProtocollo(
							sel.getProtocollo());

					try {
						// A tab is added only while protTab is empty; for protocol id 2 the title
						// is "Protocollo 2" and the panel comes from "/protocollo2.properties".
						if (editorFrame.protTab.getComponentCount() == 0) {
							editorFrame.protTab.addTab("Protocollo "
									+ Integer.toString(sel.getProtocollo()
											.getId()), ProtocolliCheck
									.protocolloPanel("/protocollo"
											+ Integer.toString(sel
													.getProtocollo().getId())
											+ ".properties"));
						}
					} catch (Exception e2) {
						// A failure building the tab is only printed; the recount and closing
						// still run.
						e2.printStackTrace();
					}
					try {
						// Runs after both setProtocollo calls, so the recount happens with the
						// chosen protocol in place.
						editorFrame.getAdattamentoTesti().conteggi(
								editorFrame.getAdattamentoTesti().getText());
					} catch (BadLocationException e1) {
						e1.printStackTrace();
					}

					if (!flagDaZero) {
						if (conteggi)
							editorFrame.conteggi();
						else if (immagine)
							editorFrame.getImage();
					}
					editorFrame.getAdattamentoTesti()
							.setDocumentoModificato(true);
					editorFrame.closeProtocolloSelector();
					ProtocolloSelector.this.setVisible(false);
				}
			};
		});
		setVisible(false);
		add(ok);
	}

	/**
	 * Only ever enables OK; the OK handler disables it again, so the next use again needs a click
	 * on a protocol.
	 */
	private class RadioListener implements ActionListener {

		private JButton ok;

		public RadioListener(JButton ok) {
			super();
			this.ok = ok;
		}

		public void actionPerformed(ActionEvent e) {
			if (!this.ok.isEnabled())
				this.ok.setEnabled(true);
		}
	}

}
