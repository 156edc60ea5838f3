/*
 * Exports an elaboration to a landscape A4 PDF. The output is a title page with adaptation data
 * and text statistics, then one page per text segment, then a glossary. In the text, each
 * whole-word glossary match becomes an underlined blue link to its glossary entry, and inline
 * image tags are replaced by the matching images. If the user picks no target file, nothing is
 * written. On Linux the finished file is opened in evince.
 */
package it.dalraren.faciltesto.print;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import it.dalraren.faciltesto.bean.Elaborazione;
import it.dalraren.faciltesto.bean.Immagine;
import it.dalraren.faciltesto.gui.swing.AdattamentoTestiGUI;
import it.dalraren.faciltesto.gui.swing.DatiAdattamento;
import it.dalraren.faciltesto.gui.swing.SequenzePanel;
import it.dalraren.faciltesto.util.FileUtil;
import it.dalraren.faciltesto.util.TestoUtil;
import it.belravo.Lemma;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.text.BadLocationException;

public class PDFExporter {

	public static void print(Elaborazione el, DatiAdattamento datiAdattamento, SequenzePanel seqPanel) 
			throws FileNotFoundException, DocumentException, BadLocationException{
		Document doc=new Document();
		doc.setPageSize(PageSize.A4.rotate());
		// A null file means no destination was chosen, so the method returns before creating a
		// document stream.
		File file=FileUtil.exportTo(null, el.getSaveTo());
		if(file==null) return;
		OutputStream os=new FileOutputStream(file);
		PdfWriter.getInstance(doc, os);
		doc.open();
		Chunk titoloChunk=new Chunk(el.getTitolo()!=null ? el.getTitolo() : "");
		// The title keeps the default chunk font family at 30 points; the same font is reused for
		// the glossary heading.
		Font titleFont=new Font(titoloChunk.getFont().getFamily(), 30);
		titoloChunk.setFont(titleFont);
		Paragraph titolo=new Paragraph(titoloChunk);
		titolo.setAlignment(Element.ALIGN_CENTER);
		titolo.setSpacingAfter(30);
		doc.add(titolo);
		doc.add(getDati(datiAdattamento, seqPanel));
		Vector<Lemma> glossario=el.getGlossario().getLemmi();
		String text=el.getDocumento().getText(0, el.getDocumento().getLength());
		// The document text is cut at each page-break marker, used as a regex by split. Each piece
		// is written on its own new page after the data table.
		String[] pagine=text.split(AdattamentoTestiGUI.nuovapagina);
		for(int i=0; i<pagine.length; i++){
			doc.newPage();
			Paragraph textP=textToChunk(pagine[i], glossario, el);
			textP.setAlignment(Element.ALIGN_JUSTIFIED);
			doc.add(textP);
		}
		doc.newPage();
		Chunk g=new Chunk("Glossario");
		g.setFont(titleFont);
		Paragraph glossarioTitle=new Paragraph(g);
		glossarioTitle.setSpacingAfter(30);
		doc.add(glossarioTitle);
		for(int i=0; i<glossario.size(); i++){
			Lemma l=glossario.get(i);
			Chunk c=new Chunk(l.getParola()+": "+l.getDefinizione());
			// The destination name is the lemma's index plus "dest". textToChunk builds its link
			// targets from the same index, so the order of glossario must not change between the
			// two.
			c.setLocalDestination(i+"dest");
			doc.add(new Paragraph(c));
		}
		doc.close();
		
		// Only Linux opens a viewer. A failed launch is ignored, since the PDF has already been
		// written and closed.
		if(System.getProperty("os.name").toLowerCase().indexOf("linux")>-1){
			Runtime r=Runtime.getRuntime();
			try {
				r.exec(new String[] {"evince", file.getAbsolutePath()});
			} catch (IOException e) {}
		}
		

	}

	/**
	 * Builds a borderless two-column table of label/value pairs: the adaptation metadata, a blank
	 * spacer row, then statistics from the sequence panel labels.
	 */
	private static Paragraph getDati(DatiAdattamento datiAdattamento, SequenzePanel sequenzePanel){
		Paragraph p=new Paragraph();
		PdfPTable table=new PdfPTable(2);
		table.setWidthPercentage(100);
		table.getDefaultCell().setBorder(0);
		table.addCell("Protocollo adattamento");
		table.addCell(datiAdattamento.getProtocollo().toString());
		table.addCell("File testo originale");
		table.addCell( datiAdattamento.getTestoOriginale().getText() );
		table.addCell("Autore testo originale");
		table.addCell(datiAdattamento.getAutoreOriginale().getText() );
		table.addCell("Casa editrice");
		table.addCell( datiAdattamento.getCasaEditrice().getText()   );
		table.addCell("Anno edizione");
		table.addCell(datiAdattamento.getAnno().getText() );
		table.addCell("ISBN");
		table.addCell( datiAdattamento.getIsbn().getText() );
		table.addCell("Autore adattamento");
		table.addCell(datiAdattamento.getAutore().getText() );
		table.addCell("   ");
		table.addCell("   ");
		table.addCell("Media parole per frase");
		// The value is the label text after its first colon, e.g. "Media: 12.5" gives " 12.5". If
		// there is no colon, indexOf returns -1 and the whole text is kept.
		table.addCell(sequenzePanel.getLabelMediaFrasi().getText()
				.substring( sequenzePanel.getLabelMediaFrasi().getText().indexOf(":")+1) );
		table.addCell("Vocabolario di base");
		table.addCell(  sequenzePanel.getLabelPercentuali().getText() );
		table.addCell("Indice Gulpease");
		table.addCell(sequenzePanel.getLabelGulpease().getText()
				.substring(sequenzePanel.getLabelGulpease().getText().indexOf(":")+1) );
		table.addCell("Parole usate");
		table.addCell( sequenzePanel.getLabelTotaleParole().getText()
				.substring(sequenzePanel.getLabelTotaleParole().getText().indexOf(":")+1) );
		p.add(table);
		return p; 
	}

	/**
	 * Turns one page of text into a paragraph. The font size doubles as the line leading. The text
	 * is first cut at image tags, and each piece is then marked and split for glossary links.
	 */
	private static Paragraph textToChunk(String text, Vector<Lemma> glossario, Elaborazione el) throws BadLocationException {
		Paragraph main=new Paragraph(el.getFontSize());
		main.setFont(new Font(Font.HELVETICA, el.getFontSize()));
		// Every piece after the first begins with an image id followed by the closing "img>
		// marker. The first piece is plain text from before any tag.
		String[] imgs=text.split("<img id=\"");
		for(int n=0; n<imgs.length; n++){
			String par=imgs[n].trim();
			if(par.indexOf("\"img>")>-1){
				String imageId=par.substring(0, par.indexOf("\"img>"));
				// One leading zero is dropped and the id is used as an index into
				// el.getImmagini(), e.g. "03" selects image 3. A non-numeric id makes parseInt
				// throw.
				imageId=imageId.startsWith("0") ? imageId.substring(1) : imageId;
				Vector<Immagine> img=el.getImmagini();
				ImageIcon icon=(ImageIcon)img.get(Integer.parseInt(imageId)).getIcon();
				try {
					Image jpg = Image.getInstance( icon.getImage(), Color.orange );
					main.add(jpg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The id and marker are removed, so only the text after the image goes through
				// glossary matching.
				par= par.substring(par.indexOf("\"img>")+"\"img>".length());
			}
			Paragraph p=new Paragraph(el.getFontSize());
			p.setFont(new Font(Font.HELVETICA, el.getFontSize()));
			// mark whole-word glossary matches as #@#word@#@
			for(int i=0; i<glossario.size(); i++){
				Lemma l=glossario.get(i);
				int in=-1;
				// The search is case-insensitive and restarts after each hit. A hit is skipped
				// unless the characters on both sides are word separators or it sits at the start
				// or end of the piece.
				while((in=par.toLowerCase().indexOf(l.getParola().toLowerCase(), in+1))>=0){
					if((in+l.getParola().length()!=par.length() && !par.substring(in+l.getParola().length(), in+l.getParola().length()+1)
							.matches(TestoUtil.separatoriParola)) 
							|| ( in!=0 && !par.substring(in-1,in).matches(TestoUtil.separatoriParola))) continue;		
					// Example: "casa bella" with lemma "casa" becomes "#@#casa@#@ bella". in is
					// set to 0+4+5=9, so the next search starts at 10, just past the closing
					// marker.
					par=par.substring(0, in)+"#@#"+par.substring(in, in+l.getParola().length())+"@#@"+par.substring(in+l.getParola().length());
					in=in+l.getParola().length()+5;
				}
			}
			int in=0;
			// After the split, the first block is plain text and every later block starts with a
			// marked word, then @#@, then plain text. For example, "#@#casa@#@ bella" gives "" and
			// "casa@#@ bella".
			String[] blocchi=par.split("#@#");
			for(int i=0; i<blocchi.length; i++){
				// A marker at a positive index means the block opens with a glossary word, which
				// becomes a link chunk to the glossary destination whose word matches ignoring
				// case.
				if((in=blocchi[i].indexOf("@#@"))>0){
					Chunk c=new Chunk(blocchi[i].substring(0, in));
					c.setFont(new Font(Font.HELVETICA, el.getFontSize(), Font.UNDERLINE, Color.BLUE));
					for(int j=0; j<glossario.size(); j++){
						if(glossario.get(j).getParola().equalsIgnoreCase(c.getContent())) c.setLocalGoto(j+"dest");
					}
					p.add(c);
					// in moves past the three-character marker, so the plain chunk below holds
					// only the text after it, e.g. " bella".
					in=in+blocchi[i].substring(in).indexOf("@#@")+3;
				}
				else in=0;
				Chunk c=new Chunk(blocchi[i].substring(in));
				c.setFont(new Font(Font.HELVETICA, el.getFontSize()));
				p.add(c);
			}
			main.add(p);
		}
		return main;
	}

}
