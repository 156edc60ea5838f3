/*
 * Builds an undecorated report window with the analysed text on the left and the Gulpease index
 * with its reference picture on the right. The constructor stores the protocol and elaborazione
 * before building any panel, because the text panel reads the sentence limit from the protocol and
 * the image list from the elaborazione while it is being built. Every way of dismissing the window
 * ends in close, which disposes of the frame and hides it.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.bean.Elaborazione;
import it.dalraren.faciltesto.bean.Immagine;
import it.dalraren.faciltesto.protocolli.Protocollo;
import it.dalraren.faciltesto.util.ExceptionUtil;
import it.dalraren.faciltesto.util.SwingUtil;
import it.dalraren.faciltesto.util.TestoUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import zalbelio.util.archive.reader.ArchiveReader;

public class OLDReportFrame extends FTFrame {
	
	/** 
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -7382706083266726917L;
	
	
	private  FTTextPane pane;
	private Protocollo protocollo;
	private JPanel contentPane = (JPanel)this.getContentPane(); 
	private Elaborazione elaborazione;
	private JLabel indiceGulpease;
	
	/**
	 * Both fields must be assigned before the panels are built. pack runs before the location is
	 * computed because the frame's size is only known after packing, which lets the window sit
	 * centred on the display.
	 */
	public OLDReportFrame(Protocollo protocollo, String text, long gulpease, Elaborazione el) {
		this.elaborazione=el;
		this.protocollo=protocollo;
		
		this.setUndecorated(true);
		this.setTitle("Report");
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));
        JPanel uno=getPannelloEvidenzato(text);
        JPanel due=getGulpeasePanel(gulpease);
		 //pannelli
        contentPane.add(uno);
        contentPane.add(due);
        contentPane.setBorder(BorderFactory.createEtchedBorder());
        // the report closes on focus loss, click or key release
        this.addWindowFocusListener(new WindowFocusListener(){

			@Override
			public void windowLostFocus(WindowEvent e) {
				close();
			}

			@Override
			public void windowGainedFocus(WindowEvent e) {
				
			}
        	
        });
        this.addMouseListener(new MouseAdapter(){
        	public void mouseClicked(MouseEvent e){
        		close();
        	}
        });
        this.addKeyListener(new KeyAdapter(){

			@Override
			public void keyReleased(KeyEvent e) {
				close();
				
			}
        	
        });
        Point p=SwingUtil.getDisplayCenter();
        this.pack();
        this.setLocation(p.x-this.getSize().width/2, p.y-this.getSize().height/2);
        this.setVisible(true);
	}
	
	
	/**
	 * The read-only pane gets a fixed 600x575 size through all four size setters so the BoxLayout
	 * keeps it. The text is set before updateText and updateImages because both read it back from
	 * the pane.
	 */
	private JPanel getPannelloEvidenzato(String text) {
		JPanel p=new JPanel();
		p.setLayout(new BoxLayout(p,BoxLayout.Y_AXIS));
		JLabel l=new JLabel();
		l.setText("Lunghezza frasi");
		Font	font = new Font(p.getFont().getName(), Font.BOLD, 24);

		l.setFont( font );
		
		p.add(l);
		pane=new FTTextPane();
		pane.setEditable(false);
		pane.setText(text);
		updateText();
		updateImages();
		JScrollPane scroll=new JScrollPane(pane);
		Dimension d=new Dimension(600,575);
		scroll.setSize(d);
		scroll.setMaximumSize(d);
		scroll.setMinimumSize(d);
		scroll.setPreferredSize(d);
		p.add(scroll);
		return p;
	}
	
	// highlights in red the sentences longer than the protocol allows
	private void updateText(){
		// Each sentence's word count must be strictly above the protocol's limit: with a limit of
		// 20, a 25-word sentence is highlighted and a 20-word one is not. The style is applied at
		// the first position of the sentence in the full text. A failure is printed and the loop
		// moves on to the next sentence.
		String testo=pane.getText();
		List<String> frasi=TestoUtil.getFrasi(testo);
		for(int i=0;i<frasi.size();i++){
			String frase=frasi.get(i);
			int parolePF=TestoUtil.getParoleCount(frase);
			System.out.println("parole: "+ parolePF+", max:" +protocollo.getLunghezzaFrase());
			if(parolePF>protocollo.getLunghezzaFrase()){
				StyleContext sc = new StyleContext();
		        Style s = sc.new NamedStyle();
		        s.addAttribute(StyleConstants.Background, Color.RED);
		        try {
		        	TestoUtil.changeTextStyle(pane.getStyledDocument(),
		        			testo.indexOf(frase),frase,s);
			        System.out.println("FRASE1:'"+frase+"', index: '"+testo.indexOf(frase)+"'");
		        }
		        catch(Exception e){
			        System.out.println("FRASE2:'"+frase+"', index: '"+testo.indexOf(frase)+"'");
		        	System.out.println(e);
		        }

				
			}
		}
		
	}
	
	// replaces the img tags in the text with their icons
	private void updateImages(){
		// For each image, the tag text is rebuilt from the file's absolute path and located in the
		// pane's current text. That range then gets a style carrying the image's icon. A failure
		// for one image is reported through ExceptionUtil and does not stop the loop.
		Vector <Immagine> imgs=elaborazione.getImmagini();
		for (int i=0;i<imgs.size();i++){
			Immagine img=imgs.get(i);
			String frase="<img src=\""+img.getFile().getAbsolutePath()+"\">";
			String testo=pane.getText();
			Style style = pane.getStyledDocument().addStyle("StyleName", null);
	        StyleConstants.setIcon(style, img.getIcon());
	        try {
	        	TestoUtil.changeTextStyle(pane.getStyledDocument(),
	        			testo.indexOf(frase),frase,style);
	        }
	        catch(Exception e){
	        	e.printStackTrace();
	        	ExceptionUtil.warnException(e, false);

	        }
		}
	}
	

	/**
	 * @return the indiceGulpease
	 */
	public String getIndiceGulpease() {
		// Returns the whole label text with its prefix, not the bare number.
		return indiceGulpease.getText();
	}


	/**
	 * @param indice indice gulpease 
	 * this also makes it visible
	 */
	public void setIndiceGulpease(long indice) {
		// The long is narrowed to int for display, so 62 gives 'Indice Gulpease: 62'. The call
		// also makes the frame visible, and this includes the call from getGulpeasePanel during
		// construction.
		indiceGulpease.setText("Indice Gulpease: "+(int)indice);
		this.setVisible(true);
	}


	private JPanel getGulpeasePanel(long gulpease) {
		JPanel p=new JPanel();
		p.setLayout(new BoxLayout(p,BoxLayout.Y_AXIS));
		// The label must exist before setIndiceGulpease writes into it.
		indiceGulpease=new JLabel();
		setIndiceGulpease(gulpease);
		Font font = new Font( this.getFont().getName(), Font.BOLD, 24);
		indiceGulpease.setFont( font );
		JLabel icon=new JLabel(ArchiveReader.getInstance().getImageIcon("/images/gulpease.gif"));
		p.add(indiceGulpease);
		p.add(icon);
		
		return p;
	}


	/**
	 * Any throwable from dispose is only printed, and the frame is hidden afterwards in either
	 * case.
	 */
	private void close(){
		try{
			this.dispose();
		}catch(Throwable e){
			e.printStackTrace();
		}
		this.setVisible(false);
	}
}
