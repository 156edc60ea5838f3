/*
 * An internal window for a glossary of word definitions, with two modes. Built with a word, it
 * lists each definition of that word in the session's global glossary and lets the user choose one
 * for the current Elaborazione, edit a chosen one, or add a new one through a DefinizioneFrame
 * placed in defPanel. Choosing also styles each whole-word occurrence in the editor text blue and
 * underlined. Built without a word, it lists the Elaborazione's own glossary, and clicking a word
 * selects it in the editor. salvaNuovaDefinizione and aggiornaLemma store a definition, mark the
 * editor unsaved and rebuild the list.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.bean.GlobalGlossario;
import it.dalraren.faciltesto.util.SwingUtil;
import it.dalraren.faciltesto.util.TestoUtil;
import it.dalraren.session.Session;
import it.belravo.Lemma;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class GlossarioPopup extends FTInternalFrame {

    private static final long serialVersionUID = 5512755404944013203L;

    JEditorPane descrizione;
    private JPanel contentPane;
    private JPanel definitions;
    /**
     * The word being looked up; it is null in listing mode, where aggiornaDefinizione, which reads
     * it, must not run.
     */
    private final JTextField parola;
    private EditorFrame editorFrame;

    /**
     * Search mode: the text field starts with frase, and the list is built here and rebuilt each
     * time Definizione is pressed.
     */
    public GlossarioPopup(String frase, EditorFrame parent) {
        editorFrame = parent;
        Dimension d = new Dimension(400, 400);
        this.setSize(d);
        this.setMinimumSize(d);
        this.setMaximumSize(d);
        this.setPreferredSize(d);

        this.setTitle("Glossario");
        this.setResizable(false);
        this.setMaximizable(false);
        this.setClosable(true);
        contentPane = (JPanel) this.getContentPane();

        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

        parola = new JTextField(frase, 40);

        JPanel p = new JPanel();

        JButton def = new JButton("Definizione");

        p.add(new JLabel("Parola"));
        p.add(parola);
        p.add(def);

        definitions = new JPanel();
        definitions.setToolTipText("Definizione");
        definitions.setName("Definizione");
        
        definitions.setLayout(new BoxLayout(definitions, BoxLayout.Y_AXIS));

        def.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                aggiornaDefinizione();

            }
        });

        // Pinning the search bar to 400 by 60 stops the vertical BoxLayout from stretching it.
        d = new Dimension(400, 60);
        p.setSize(d);
        p.setPreferredSize(d);
        p.setMinimumSize(d);
        p.setMaximumSize(d);
        contentPane.add(p);

        definitions.setVisible(false);

        // This scroll pane replaces the one from the field initializer; aggiornaDefinizione
        // removes it and adds it back on every refresh.
        scroll = new JScrollPane(definitions);

        contentPane.add(scroll);

        // aggiornaDefinizione can run here because scroll, defPanel and buttons are field
        // initializers, which Java runs before this body even though they are declared further
        // down.
        aggiornaDefinizione();
        this.setSize(new Dimension(400, 500));

        this.setLocation(SwingUtil.getDisplayCenter(this.getSize()));

        this.setVisible(true);

    }

    /**
     * Listing mode: one row per lemma of the Elaborazione's glossary, followed by a hint to
     * highlight a term and reopen the glossary to add more.
     */
    public GlossarioPopup(EditorFrame parent) {
        editorFrame = parent;
        parola = null;
        Dimension d = new Dimension(400, 350);
        this.setSize(d);
        this.setMinimumSize(d);
        this.setMaximumSize(d);
        this.setPreferredSize(d);

        this.setTitle("Glossario");
        this.setResizable(false);
        this.setMaximizable(false);
        this.setClosable(true);
        contentPane = (JPanel) this.getContentPane();

        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));

        // This reads the editor's Elaborazione, not the global glossary, so only definitions
        // already in this text's glossary appear.
        Vector<Lemma> lemmi = editorFrame.getElaborazione().getGlossario().getLemmi();

        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());

        p.add(new JLabel("Lemma     "), BorderLayout.WEST);
        p.add(new JLabel("Definizione"), BorderLayout.CENTER);
        pane.add(p);
        pane.add(new JSeparator());

        for (int i = 0; i < lemmi.size(); i++) {
            final Lemma l = lemmi.get(i);
            p = new JPanel();
            p.setLayout(new BorderLayout());

            JLabel ll = new JLabel(l.getParola() + "  :   ");

            ll.setCursor(new Cursor(Cursor.HAND_CURSOR));

            ll.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    super.mouseClicked(e);
                    highLightText(l.getParola());

                }

            });

            p.add(ll, BorderLayout.WEST);
            p.add(new JLabel(l.getDefinizione()), BorderLayout.CENTER);
            pane.add(p);

        }

        contentPane.add(new JScrollPane(pane));
        contentPane.add(new JLabel("Per inserire altre definizioni, chiudere questa finestra,"));
        contentPane.add(new JLabel("evidenziare il termine interessato e cliccare nuovamente sull'icona"));
        contentPane.add(new JLabel("o sulla voce 'Glossario'"));
        this.setSize(new Dimension(400, 500));

        this.setLocation(SwingUtil.getDisplayCenter(this.getSize()));

        this.setVisible(true);

    }

    /**
     * Selects the first occurrence of frase in the editor text plus one character on each side;
     * for "casa" at index 10, the selection runs from 9 to 15.
     */
    private void highLightText(String frase) {
        int selectionStart = editorFrame.getAdattamentoTesti().getText().indexOf(frase) - 1;
        int selectionEnd = selectionStart + frase.length() + 2;

        editorFrame.getAdattamentoTesti().getTextPane().setSelectionStart(selectionStart);
        editorFrame.getAdattamentoTesti().getTextPane().setSelectionEnd(selectionEnd);
        editorFrame.getAdattamentoTesti().getTextPane().requestFocus();

    }

    /**
     * Re-enables every collected button except the one named "button" + index and relabels it
     * Scegli.
     */
    private void enableButtons(int index) {
        for (JButton b : buttons) {
            if (!("button" + index).equals(b.getName())) {
                b.setEnabled(true);
                b.setText("Scegli");
            }

        }
    }

    /**
     * Holds the Scegli buttons; their names carry each lemma's index in the global glossary.
     */
    private Vector<JButton> buttons = new Vector<JButton>();

    /**
     * Rebuilds the definitions list for the current word. The scroll pane is taken out, emptied,
     * refilled, then added back with defPanel after it, so the order stays search bar, list,
     * editor host.
     */
    private void aggiornaDefinizione() {
        defPanel.setVisible(false);
        this.contentPane.remove(scroll);
        definitions.setVisible(false);
        definitions.removeAll();
        definitions.repaint();
        contentPane.repaint();
        // The session must hold a GlobalGlossario; words are compared ignoring case.
        Vector<Lemma> lemmi = ((GlobalGlossario) Session.getAttribute(Session.GLOBAL_GLOSSARIO)).getLemmi();

        for (int i = 0; i < lemmi.size(); i++) {
            final Lemma l = lemmi.get(i);
            if (l.getParola().toLowerCase().equals(parola.getText().toLowerCase())) {
                JPanel p = new JPanel();

                final JButton b = new JButton("Scegli");

                // The name carries the lemma's position in the global list, as enableButtons
                // expects.
                b.setName("button" + i);
                buttons.add(b);

                Vector<Lemma> glossarioElaborazione = editorFrame.getElaborazione().getGlossario().getLemmi();

                // A definition counts as chosen when the Elaborazione's glossary has an entry with
                // the same word and the same definition, both compared exactly; its button is then
                // disabled and relabeled.
                for (int j = 0; j < glossarioElaborazione.size(); j++) {
                    if (glossarioElaborazione.get(j).getDefinizione().equals(l.getDefinizione())
                            && glossarioElaborazione.get(j).getParola().equals(l.getParola())) {
                        b.setEnabled(false);
                        b.setText("Definizione Scelta");

                        break;

                    }

                }

                b.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        scegliLemma(l, b);

                    }

                });

                final JButton mod = new JButton("Modifica");
                // Editing is offered only when the Elaborazione's glossary contains this lemma
                // according to the lemma's equals method.
                if (!glossarioElaborazione.contains(l))
                    mod.setEnabled(false);
                mod.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Passing the current definition opens the frame in edit mode, where
                        // nuovaDefinizione looks up the entry's index.
                        nuovaDefinizione(parola.getText(), l.getDefinizione());

                    }

                });

                final JEditorPane pane = new JEditorPane();
                pane.setEditable(false);
                pane.setText(l.getDefinizione());

                for (int j = 0; j < glossarioElaborazione.size(); j++) {
                    if (glossarioElaborazione.get(j).getDefinizione().equals(l.getDefinizione())
                            && glossarioElaborazione.get(j).getParola().equals(l.getParola())) {
                        pane.setText(glossarioElaborazione.get(j).getDefinizione());
                        break;

                    }

                }

                JScrollPane scroll = new JScrollPane(pane);

                Dimension d = new Dimension(150, 50);
                scroll.setSize(d);
                scroll.setMinimumSize(d);
                scroll.setMaximumSize(d);
                scroll.setPreferredSize(d);

                p.add(scroll);
                p.add(b);
                p.add(mod);

                definitions.add(p);

            }
        }
        // The Nuova row always ends the list, even when no definition matched, and opens the frame
        // with no definition.
        JPanel p = new JPanel();

        JButton b = new JButton("Nuova");

        b.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                nuovaDefinizione(parola.getText(), null);

            }

        });

        p.add(b);

        definitions.add(p);

        definitions.setVisible(true);
        contentPane.add(this.scroll);

        // defPanel, 300 by 200 and hidden, is the host where nuovaDefinizione places the
        // DefinizioneFrame.
        Dimension d = new Dimension(300, 200);
        defPanel.setSize(d);
        defPanel.setMinimumSize(d);
        defPanel.setMaximumSize(d);
        defPanel.setPreferredSize(d);

        defPanel.setVisible(false);
        contentPane.add(defPanel);

        contentPane.repaint();
        contentPane.setVisible(true);
        this.setSize(new Dimension(400, 500));
        this.setVisible(true);

    }

    /**
     * A copy of the lemma is appended when it is not already present by equals. The loop then
     * removes the first entry whose word matches ignoring case, and the closing check appends the
     * original lemma when the copy is no longer present.
     */
    private void scegliLemma(Lemma l, JButton b) {

        Lemma le = new Lemma();
        le.setParola(l.getParola());
        le.setDefinizione(l.getDefinizione());

        Vector<Lemma> glossarioElaborazione = editorFrame.getElaborazione().getGlossario().getLemmi();

        if (!glossarioElaborazione.contains(le)) {
            glossarioElaborazione.add(le);
        }

        System.out.println(le + "parola gia presente: " + glossarioElaborazione.contains(le));

        // Example: from [casa:old], the copy gives [casa:old, casa:new] and the first entry goes,
        // leaving casa:new; from an empty glossary, the copy itself is removed and the closing
        // check adds the lemma back.
        for (int j = 0; j < glossarioElaborazione.size(); j++) {
            if (!glossarioElaborazione.get(j).getParola().equalsIgnoreCase(l.getParola()))
                continue;
            glossarioElaborazione.remove(j);

            b.setEnabled(false);
            b.setText("Scelta");

            editorFrame.getElaborazione().getGlossario().setLemmi(glossarioElaborazione);

            // t is a snapshot; each replacement below removes and reinserts the same number of
            // characters, so offsets found in t stay valid in the document.
            String t = editorFrame.getAdattamentoTesti().getText();

            try {
                int i = -1;
                // The search is case-insensitive and starts one past the previous hit, so each
                // occurrence is visited once.
                while ((i = t.toLowerCase().indexOf(parola.getText().toLowerCase(), i + 1)) >= 0) {

                    // Only whole words are styled: a match must end at the text end or before a
                    // character matching TestoUtil.separatoriParola, and start at 0 or after such
                    // a character. The end check comes first, so the one-character substring never
                    // runs past the text.
                    if ((i + parola.getText().length() == t.length() || t.substring(i + parola.getText().length(), i + parola.getText().length() + 1).matches(
                            TestoUtil.separatoriParola))
                            && (i == 0 || t.substring(i - 1, i).matches(TestoUtil.separatoriParola))) {

                        editorFrame.getAdattamentoTesti().getDocument().remove(i, parola.getText().length());
                        SimpleAttributeSet style = new SimpleAttributeSet();
                        style.addAttribute(StyleConstants.CharacterConstants.Foreground, Color.BLUE);
                        style.addAttribute(StyleConstants.CharacterConstants.Underline, true);
                        // The original characters from t are reinserted, keeping their case, with
                        // a blue foreground and underline.
                        editorFrame.getAdattamentoTesti().getDocument().insertString(i,
                                t.substring(i, i + parola.getText().length()), style);

                    }
                }

            } catch (BadLocationException e1) {

                e1.printStackTrace();
            }
            // The popup hides after the first entry with a matching word is handled, and the loop
            // stops there.
            this.setVisible(false);

            break;
        }

        if (!glossarioElaborazione.contains(le)) {
            editorFrame.getElaborazione().getGlossario().addLemma(l);

        }
    }

    private JScrollPane scroll = new JScrollPane();
    private JPanel defPanel = new JPanel();
    private DefinizioneFrame definizioneFrame;

    /**
     * A non-null definition means editing; index becomes the position of the first Elaborazione
     * entry whose word matches ignoring case, and it stays -1 otherwise.
     */
    private void nuovaDefinizione(String parola, String definizione) {

        // FIXME: correggere il bug del riutilizzo del definizioneFrame e
        // istanziarlo solo una volta
        definizioneFrame = null;
        if (definizioneFrame != null) {
            definizioneFrame.setVisible(false);
            definizioneFrame = null;
        }

        int index = -1;
        if (definizione != null) {
            Lemma l = new Lemma();
            l.setParola(parola);
            l.setDefinizione(definizione);

            Vector<Lemma> v = editorFrame.getElaborazione().getGlossario().getLemmi();

            for (int i = 0; i < v.size(); i++) {
                if (l.getParola().toLowerCase().equals(v.get(i).getParola().toLowerCase())) {
                    System.out.println("index: " + i);
                    index = i;

                    break;

                }
            }
        }

        definizioneFrame = new DefinizioneFrame(this, parola, definizione, index);
        definizioneFrame.setVisible(true);

        definizioneFrame.setLayer(this.getContentPane().getComponentCount() + 1);
        defPanel.add(definizioneFrame);

        defPanel.setVisible(true);

        contentPane.repaint();

    }

    /**
     * Adds the definition to the session's global glossary only, not to the Elaborazione; the
     * rebuilt list then offers it with Scegli. The editor is marked unsaved and its save button
     * enabled.
     */
    void salvaNuovaDefinizione(String parola, String definizione) {
        Lemma l = new Lemma();
        l.setParola(parola);
        l.setDefinizione(definizione);

        GlobalGlossario gg = ((GlobalGlossario) Session.getAttribute(Session.GLOBAL_GLOSSARIO));
        gg.addLemma(l);
        Session.setAttribute(Session.GLOBAL_GLOSSARIO, gg);

        editorFrame.setSalvato(false);
        editorFrame.getToolBar().getSalva().setEnabled(true);

        JOptionPane.showMessageDialog(this, "parola aggiunta al glossario!");

        if (definizioneFrame != null) {
            definizioneFrame.setVisible(false);
            definizioneFrame = null;
        }

        this.aggiornaDefinizione();

    }

    /**
     * Removes the Elaborazione entry at index and appends l, so the edited lemma moves to the end:
     * [a, b, c] with index 0 becomes [b, c, a']. index must be valid for the list.
     */
    void aggiornaLemma(Lemma l, int index) {

        String definizione = l.getDefinizione();

        if (definizione != null) {

            l.setDefinizione(definizione);
            Vector<Lemma> glossarioElaborazione = editorFrame.getElaborazione().getGlossario().getLemmi();
            glossarioElaborazione.remove(index);
            glossarioElaborazione.add(l);

            editorFrame.getElaborazione().getGlossario().setLemmi(glossarioElaborazione);
            editorFrame.setSalvato(false);
            editorFrame.getToolBar().getSalva().setEnabled(true);

            JOptionPane.showMessageDialog(null, "parola modificata e salvata!");

            if (definizioneFrame != null) {
                definizioneFrame.setVisible(false);
                definizioneFrame = null;
            }

            this.aggiornaDefinizione();

        }

    }
}
