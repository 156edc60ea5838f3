/*
 * Builds the protocol panel shown beside the editor: when a protocol is set, a tab lists its
 * numbered checklist entries as checkboxes, and when an editor is given, a checkbox marks the
 * adaptation complete. Checked entries are kept on the protocol as a semicolon-separated string of
 * entry ids. protocolloPanel reads that string to tick the boxes, and aggiornaStato rewrites it on
 * each click. A static field holds the editor from the last rightPanel call, so rightPanel must
 * run before protocolloPanel and before the tab and entry listeners, which read it. The standalone
 * constructor shows the introductory help next to a panel built without an editor.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.protocolli.Protocollo;
import it.dalraren.faciltesto.swing.faciltesto.FTCheckBox;
import it.dalraren.faciltesto.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import zalbelio.util.archive.reader.ArchiveReader;

public class ProtocolliCheck extends FTFrame {
		/** 
		 * serialVersionUID
		 */
		private static final long serialVersionUID = -7721457898715832993L;
		private JPanel contentPane = (JPanel)this.getContentPane();
		private static ArchiveReader archiveReader;
		/**
		 * Set by every rightPanel call and shared by the static methods and listeners; the last
		 * caller wins.
		 */
		private static EditorFrame parentEditor;

		/**
		 * With no editor, the right panel gets no protocol tab and no completion checkbox. If
		 * loading the intro text fails, the trace is printed and the pane stays empty.
		 */
		public ProtocolliCheck() throws Exception{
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
	        contentPane.add(scroll);
	        contentPane.add(rightPanel(null, new Dimension(800,600)));

	        this.pack();
	        this.setLocation(SwingUtil.getDisplayCenter(this.getSize()));
	        this.setVisible(true);
		}
		
		public static JPanel rightPanel(final EditorFrame parent, Dimension d) throws Exception{
			parentEditor=parent;
			// Fetched lazily because this public method can run without the constructor having
			// run.
			if(archiveReader==null) archiveReader=ArchiveReader.getInstance();
			JPanel p = new JPanel();
			// Create a tabbed pane
            JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP); //TODO add keybinding 
            if(parent!=null) parent.protTab=tabbedPane;

            // Only the current protocol gets a tab, named by its id and built from the bundle of
            // the same number: id 2 gives the tab 'Protocollo 2' from '/protocollo2.properties'.
            Protocollo protocollo=(parentEditor!=null)? parentEditor.getElaborazione().getProtocollo() : null;
            if(protocollo!=null){
            	String protNum=Integer.toString(protocollo.getId());
            	tabbedPane.addTab("Protocollo "+protNum,//
            			protocolloPanel("/protocollo"+protNum+".properties"));
            }
            // selecting another tab asks to change protocol, or to choose one if none is set
            ChangeListener cl= new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                	// protocollo is the value captured when the panel was built, while the
                	// comparison below reads the editor's protocol at event time.
                	if(protocollo!=null){
                		JTabbedPane pane=(JTabbedPane)e.getSource();
	                	// The tab index plus one is taken as a protocol id. Selecting index 1
	                	// gives 2; if the current protocol is 3, the user is asked to switch. Yes
	                	// calls cambioProtocollo(2), and no reselects index 2.
	                	int sel =pane.getSelectedIndex() + 1;
	                	System.out.println("selezionata:"+sel);
	                	if(
	                			parentEditor.getElaborazione().getProtocollo()!=null
	                			&&
	                			sel!=parentEditor.getElaborazione().getProtocollo().getId()
	                		){
	                		int ok=JOptionPane.showConfirmDialog(
	    	                         parentEditor,
	    	                         "Per visualizzare le informazioni relative "+
	    	                         "agli altri protocolli occorre aprire il menu' 'Info'.\r\n"+
	    	                         "Vuoi cambiare protocollo per questo adattamento?"
	    	                         , "Cambiare il protocollo"
	    	                         ,JOptionPane.YES_NO_OPTION);
	    					if(ok==JOptionPane.YES_OPTION) parentEditor.cambioProtocollo(sel);
	    					else pane.setSelectedIndex(protocollo.getId()-1);
	    					
	                	}else System.out.println("nada ciccio");
                	}else{
                		// The chooser frame is created once and reused. Each time it is shown, its
                		// layer is set one above the content pane's component count and it is
                		// appended at the end of the content pane.
                		if(parentEditor.getChooseProtocolloFrame()==null){
                			parentEditor.setChooseProtocolloFrame(
	                		new ChooseProtocolloFrame(parentEditor, "Selezionare un protocollo")
	                    );}
                		parentEditor.getChooseProtocolloFrame().setVisible(true);
                		parentEditor.getChooseProtocolloFrame().setLayer(parentEditor.getContentPane().getComponentCount()+1);
                		parentEditor.getContentPane().add(parentEditor.getChooseProtocolloFrame(),
                				parentEditor.getContentPane().getComponentCount());
                	}
                }
            };
            tabbedPane.addChangeListener(cl);
            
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
	            // An already finished elaborazione starts with the box selected.
	            // completaAdattamento is then called with a synthetic event whose source is the
	            // box, because that method reads the checkbox from the event source.
	            if(parent.getElaborazione().isFinito()){
					ActionEvent e=new ActionEvent(item, 0, "");
					item.setSelected(true);
					completaAdattamento(parent, e);
				}
	            parent.setAdattamentoCompletato(item);
	            p.add(item,BorderLayout.SOUTH);
            }
            // The same dimension goes to all four size setters so layouts keep the panel at
            // exactly d.
            p.setSize(d);
            p.setMaximumSize(d);
            p.setMinimumSize(d);
            p.setPreferredSize(d);
            return p;
		}

		// syncs the completion state of the adaptation with the checkbox and the menu item
		private static void completaAdattamento(EditorFrame parent, ActionEvent e) {
			// Both branches enable the save button. A selected box means finished: the box and
			// menu item then read 'non completato' and the menu gets the 22x22 unlock icon. An
			// unselected box restores the 'completato' texts and the lock icon.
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
		
		public static JScrollPane protocolloPanel(String t) throws Exception{
			JPanel p=new JPanel();
			p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
			p.setBackground(Color.WHITE);
			// The number is parsed from the resource name: '/protocollo2.properties' loses its
			// prefix and then '.properties', leaving 2. The second replaceAll treats the dot as
			// any character. A name that does not reduce to digits throws NumberFormatException
			// outside the try.
			int pid=Integer.parseInt(t.replaceAll("/protocollo", "").replaceAll(".properties", ""));
			try{
				// The bundle must define numKeys and a text under each key from 0 to numKeys-1. A
				// missing key or a non-numeric count is rethrown after its trace is printed.
				ResourceBundle resource_bundle = ResourceBundle.getBundle("protocollo"+pid);
				int numKeys=Integer.parseInt(resource_bundle.getString("numKeys"));
				//array di campi spuntati e controllati
				Protocollo protocollo=parentEditor.getElaborazione().getProtocollo();
				String campi=(protocollo!=null)? protocollo.getCampiControllati() : "";
				if(campi==null) campi="";
				for(int i=0; i<numKeys; i++){
					final String id=Integer.toString(i);
                    System.out.print(id+":");
                    JPanel c=new JPanel();
                    c.setBackground(Color.WHITE);
                    FTCheckBox check=new FTCheckBox(Color.WHITE,new Dimension(15,15)); 
                    // The semicolons around id make the match exact: with campi ';0;13', id '13'
                    // matches through ';13;' but id '1' does not. Boxes are ticked only when this
                    // bundle belongs to the current protocol.
                    if((campi+";").contains(";"+id+";")&&protocollo!=null&&protocollo.getId()==pid)
                    	check.setSelected(true);
                    JEditorPane introPane=new JTextPane();
                    introPane.setMargin(new Insets(0,0,0,0));
		        	introPane.setEditable(false);
		        	introPane.setFont(Costanti.BIG_FONT(introPane.getFont()));
		        		introPane.setText(resource_bundle.getString(Integer.toString(i)));
                    // Each entry text sits in a fixed 175x100 pane inside a scroll pane whose
                    // vertical scrollbar is always shown.
                    Dimension dim=new Dimension(175,100);
                    introPane.setBorder(null);
                    introPane.setMaximumSize(dim);
                    introPane.setPreferredSize(dim);
                    introPane.setMinimumSize(dim);
                    introPane.setSize(dim);
                    final ActionListener a= 	new ActionListener(){
                    			public void actionPerformed(ActionEvent e){
                    			aggiornaStato(id, ((FTCheckBox)e.getSource()).isSelected());
                    }};
                    check.addActionListener(a);
                    c.add(check);
                    c.add(new JScrollPane(introPane, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
                    p.add(c);
				}
            } catch(Exception e){
            	e.printStackTrace();
                throw e;
            }
            //now wrapping in scrollpane
            return new JScrollPane(p);
		}

		// adds or removes the field id in the checked fields of the current protocol
		private static void aggiornaStato(String id, boolean selected) {
			// Adding appends ';id' only when it is absent, so campi ';0' plus id 3 becomes ';0;3',
			// and a repeated add changes nothing.
			Protocollo p=parentEditor.getElaborazione().getProtocollo();
			if(p!=null){
				String campi=p.getCampiControllati();
				if(campi==null) campi="";
				System.out.println(p+": "+campi);
				if(selected) {
					if(!(campi+";").contains(";"+id+";")){
						campi+=";"+id;
						p.setCampiControllati(campi);
						parentEditor.getElaborazione().setProtocollo(p);
					}
				}else {
					if ((campi+";").contains(";"+id+";")){
					// The lookahead removes only a whole id: dropping 1 from ';13;1' leaves ';13',
					// because the ';1' inside ';13' is followed by 3.
					campi=campi.replaceAll(";"+id+"(?=;|$)", "");
					p.setCampiControllati(campi);
					parentEditor.getElaborazione().setProtocollo(p);
					
					}
				}
			}
			else{
				// Without a protocol nothing is recorded. The selector is closed, and the chooser
				// frame is shown above the editor's other components with an explanatory message;
				// it is created once and then reused.
				parentEditor.closeProtocolloSelector();
				if(parentEditor.getChooseProtocolloFrame()==null){
					parentEditor.setChooseProtocolloFrame(
            		new ChooseProtocolloFrame(parentEditor, "Non e' stato scelto un protocollo e per"+
            				" questo non e' possibile inserire un'immagine.", true)
                );}
                parentEditor.getChooseProtocolloFrame().setVisible(true);
                parentEditor.getChooseProtocolloFrame().setLayer(parentEditor.getContentPane().getComponentCount()+1);
                parentEditor.getContentPane().add(parentEditor.getChooseProtocolloFrame(),
                		parentEditor.getContentPane().getComponentCount());

			}
		}
	}
