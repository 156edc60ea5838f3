/*
 * The start window: it stacks a header image, a body panel and a footer image in a fixed-size,
 * non-resizable frame with a menu bar, and it exits the application when closed. Opening or
 * importing a file builds an Elaborazione, hands it to the body to show in a new frame, then hides
 * this window. Failures are reported through ExceptionUtil and printed, and the window stays open.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.bean.Elaborazione;
import it.dalraren.faciltesto.dao.ElaborazioneDAO;
import it.dalraren.faciltesto.util.ExceptionUtil;
import it.dalraren.faciltesto.util.FileUtil;
import it.dalraren.faciltesto.util.SwingUtil;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JPanel;

import zalbelio.util.archive.reader.ArchiveReader;

public class FacilTestoGui extends FTFrame {
	private static final long serialVersionUID = -7517809905603914361L;

	public FacilTestoGui() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		init();
	}

	private JPanel content;
	private HeaderGUI header;
	private BodyGUI body;
	private GUIFooter footer;

	private void init() {
		content = (JPanel) this.getContentPane();
	
		// With no layout manager, each panel is placed only by the setBounds calls below, one
		// under the other.
		content.setLayout(null);
		// HeaderGUI and GUIFooter overwrite this width with 750.
		int width = 250;
		header = new HeaderGUI(width);
		body = new BodyGUI(this, width);
		footer = new GUIFooter(width);
		// The body must exist before the menu bar, which is given the body's center panel.
		setJMenuBar(new FTMenuBar(this, null).getMenuBar(body.getCenterPanel()));

		header.setBounds(0, 0, header.getWidth(), header.getHeight());
		body.setBounds(0, header.getHeight(), body.getWidth(), body.getHeight());
		footer.setBounds(0, body.getHeight() + header.getHeight(), footer.getWidth(),footer.getHeight());

		content.add(header);
		content.add(body);
		content.add(footer);

		this.setResizable(false);
		this.setTitle("FacilTesto 1.0.100401 - Adattamento testi");
		this.setIconImage(ArchiveReader.getInstance().getImage("/images/icon/faciltesto.gif"));
		// The frame's height is the body height plus 80 for the header, 75 for the footer and 50
		// more.
		setSize(body.getWidth() + 5, body.getHeight() + header.getHeight() + footer.getHeight() + 50);

		setLocation(SwingUtil.getDisplayCenter(getSize()));
	}

	public void open(File f) {
		// A null file means asking the user through FileUtil; a null result from that dialog skips
		// loading.
		if (f == null)
			f = FileUtil.openFile(this);

		if (f != null) {

			try {
				Elaborazione el = ElaborazioneDAO.openElaborazione(f);
				getBody().showNewFrame(el, false);
				this.close();
			} catch (Exception e) {
				ExceptionUtil.warnException(e);
				e.printStackTrace();
			}
		}

	}

	void close() {
		setVisible(false);
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void importa() {
		File f = FileUtil.importFile(this);

		if (f != null) {

			try {

				Elaborazione el = ElaborazioneDAO.importElaborazione(f);
				getBody().showNewFrame(el, true);
				this.close();
			} catch (Exception e) {
				ExceptionUtil.warnException(e);
				e.printStackTrace();
			}
		}

	}

	public HeaderGUI getHeader() {
		return header;
	}

	public void setHeader(HeaderGUI header) {
		this.header = header;
	}

	public BodyGUI getBody() {
		return body;
	}

	public void setBody(BodyGUI body) {
		this.body = body;
	}

	public GUIFooter getFooter() {
		return footer;
	}

	public void setFooter(GUIFooter footer) {
		this.footer = footer;
	}

}
