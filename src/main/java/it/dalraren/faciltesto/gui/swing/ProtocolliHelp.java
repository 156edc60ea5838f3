/*
 * Builds a help window with the introductory protocol text on the left and, on the right, three
 * tabs that load each protocol's HTML page from the application archive. rightPanel can also be
 * embedded in the editor. When it is given an editor, it adds the checkbox that marks the
 * adaptation complete, and completaAdattamento keeps that checkbox in step with the editor's menu
 * item. The archive reader is a static field fetched lazily, so rightPanel works without the
 * constructor having run.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;

import zalbelio.util.archive.reader.ArchiveReader;

public class ProtocolliHelp extends FTFrame {
		/** 
		 * serialVersionUID
		 */
		private static final long serialVersionUID = -7721457898715832993L;
		private JPanel contentPane = (JPanel)this.getContentPane();
		private static ArchiveReader archiveReader;

		/**
		 * No editor is passed, so the right side holds the three help tabs and no completion
		 * checkbox. A failure to read the intro text is printed and leaves the pane empty.
		 */
		public ProtocolliHelp(){
	
	        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));
	        setTitle("Aiuto - Protocolli di Adattamento - faciltesto");
	        archiveReader=ArchiveReader.getInstance();
	        JEditorPane introPane;
	        	introPane=new JTextPane();
	        	introPane.setEditable(false);
	        	introPane.setFont(Costanti.BIG_FONT(introPane.getFont()));
	        	try {
					introPane.setText(archiveReader.getString("/help/protocolli_intro.txt"));
				} catch (Exception e) {
					e.printStackTrace();
				}
	        JScrollPane scroll=new JScrollPane(introPane);
	        scroll.setPreferredSize(new Dimension(200,contentPane.getSize().height));
	        contentPane.add(scroll);
	        contentPane.add(rightPanel(null, new Dimension(800,600)));

	        this.pack();
	        this.setLocation(SwingUtil.getDisplayCenter(this.getSize()));
	        this.setVisible(true);
		}
		
		public static JPanel rightPanel(final EditorFrame parent, Dimension d){
			if(archiveReader==null) archiveReader=ArchiveReader.getInstance();
			JPanel p = new JPanel();
			// Create a tabbed pane
            JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP); //TODO add keybinding
            // The tabs are fixed to protocols 1 to 3, independent of the current protocol, and
            // each is sized from the same d.
            tabbedPane.addTab("Protocollo 1", protocolloPanel("/help/protocollo1.html",d));
            tabbedPane.addTab("Protocollo 2", protocolloPanel("/help/protocollo2.html",d));
            tabbedPane.addTab("Protocollo 3", protocolloPanel("/help/protocollo3.html",d));
            
            p.setLayout(new BorderLayout());
            
            
            p.add(tabbedPane, BorderLayout.CENTER);

            if(parent!=null){//prevents error in edit help menu
	            final JCheckBox item=new JCheckBox(
	            		archiveReader.getImageIcon("/images/icon/32x32/lock.png"));
	            item.setText("Adattamento completato");
	            item.setToolTipText("marca completato");
	            
	            item.setSelectedIcon(
	            		archiveReader.getImageIcon("/images/icon/32x32/unlock.png"));
	            item.setMnemonic(KeyEvent.VK_L);
	            item.addActionListener(
	            	new ActionListener(){
	            		public void actionPerformed(ActionEvent e){
	            			completaAdattamento(parent, e);
	            		}
            		});
	            // A finished elaborazione starts with the box selected. completaAdattamento then
	            // runs with a synthetic event whose source is the box, because it reads the
	            // checkbox from the event source.
	            if(parent.getElaborazione().isFinito()){
					ActionEvent e=new ActionEvent(item, 0, "");
					item.setSelected(true);
					completaAdattamento(parent, e);
				}
	            parent.setAdattamentoCompletato(item);
	            p.add(item,BorderLayout.SOUTH);
            }
            p.setSize(d);
            p.setMaximumSize(d);
            p.setMinimumSize(d);
            p.setPreferredSize(d);
            return p;
		}

		// syncs the completion state of the adaptation with the checkbox and the menu item
		private static void completaAdattamento(EditorFrame parent, ActionEvent e) {
			// Selected means finished: the box and menu item then read 'non completato' and the
			// menu shows the unlock icon. In either state the save button is enabled.
			JCheckBox b=(JCheckBox)e.getSource();
			parent.setFinito(b.isSelected());
			JCheckBoxMenuItem menu=parent.getFTMenuBar().getAdattamentoCompletato();
			if(b.isSelected()){
				b.setToolTipText("Adattamento NON completato");
				b.setText("Adattamento non completato");
				parent.getToolBar().getSalva().setEnabled(true);
				menu.setSelected(true);
				menu.setToolTipText("Adattamento non completato");
				menu.setText(b.getText());
				menu.setIcon(archiveReader.getImageIcon("/images/icon/22x22/unlock.png"));
			}else{
				b.setToolTipText("Adattamento completato");
				b.setText("Adattamento completato");
				parent.getToolBar().getSalva().setEnabled(true);
				menu.setSelected(false);
				menu.setToolTipText(b.getToolTipText());
				menu.setText(b.getText());
				menu.setIcon(archiveReader.getImageIcon("/images/icon/22x22/lock.png"));
			}
		}
		
		private static JScrollPane protocolloPanel(String t, Dimension d){
			JPanel p=new JPanel();
			JEditorPane introPane=new JTextPane();
        	introPane.setMargin(new Insets(0,0,0,0));
        	introPane.setEditable(false);
        	introPane.setFont(Costanti.BIG_FONT(introPane.getFont()));
        	try {
        		// The page is loaded from the archive URL. On failure the trace is printed and the
        		// pane stays empty.
        		introPane.setPage(archiveReader.getUrl(t));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The pane is 25 pixels narrower than d, so 800x600 becomes 775x600, fixed through all
			// four size setters.
			d=new Dimension(d.width-25,d.height);
			introPane.setMaximumSize(d);
			introPane.setPreferredSize(d);
			introPane.setMinimumSize(d);
			introPane.setSize(d);
			p.add(introPane);
			return new JScrollPane(p);
		}
		
	}
