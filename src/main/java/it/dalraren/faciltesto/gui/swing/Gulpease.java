/*
 * A borderless popup that shows a Gulpease index as large bold text above an image, centered on
 * the display. It hides itself as soon as it loses focus, is clicked or sees a key released, so it
 * acts as a brief notice.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.util.SwingUtil;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import zalbelio.util.archive.reader.ArchiveReader;

public class Gulpease extends FTFrame {

    private static final long serialVersionUID = 2550030663074904845L;
    private JPanel contentPane;
    private JLabel indiceGulpease = new JLabel();

    public Gulpease(long gulpease) {
        // Removing decorations has to happen before the frame becomes displayable, which the
        // setVisible call inside setIndiceGulpease does next.
        this.setUndecorated(true);

        setIndiceGulpease(gulpease);

        contentPane = (JPanel) this.getContentPane();

        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

        Font font = new Font(getFont().getName(), Font.BOLD, 24);
        indiceGulpease.setFont(font);
        JLabel icon = new JLabel(ArchiveReader.getInstance().getImageIcon("/images/gulpease.gif"));

        contentPane.add(indiceGulpease);
        contentPane.add(icon);

        this.addWindowFocusListener(new WindowFocusListener() {

            @Override
            public void windowLostFocus(WindowEvent e) {

                close();

            }

            @Override
            public void windowGainedFocus(WindowEvent e) {

            }
        });

        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {

                close();
            }
        });

        this.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                close();

            }
        });

        contentPane.setBorder(BorderFactory.createEtchedBorder());
        
        // pack sizes the frame to its label and icon, and that size is used for centering.
        this.pack();
        Point center = SwingUtil.getDisplayCenter();
        // For a display center of 640,400 and a 300 by 200 frame, the top-left corner lands at
        // 490,300.
        this.setLocation(center.x - this.getSize().width / 2, center.y - this.getSize().height / 2);
        this.setVisible(true);
    }

    /**
     * Hiding does not dispose the frame, so setIndiceGulpease shows it again.
     */
    private void close() {
        this.setVisible(false);

    }

    public String getIndiceGulpease() {
        return indiceGulpease.getText();
    }

    /**
     * The long is cast to int, and the label reads, for example, "Indice Gulpease: 122", which
     * getIndiceGulpease returns whole.
     */
    public void setIndiceGulpease(long indice) {
        indiceGulpease.setText("Indice Gulpease: " + (int) indice);
        this.setVisible(true);
    }



    public static void main(String[] args) {
        new Gulpease(122L);

    }
}
