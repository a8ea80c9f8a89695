/*
 * Makes a PDF table cell clickable. When iText lays out a cell carrying this event, it adds a link
 * annotation over the cell's drawn rectangle. The link's action is built from payload, which must
 * be set before the table is rendered.
 */
package articulate.mitra.message.helper;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfAction;
import com.itextpdf.text.pdf.PdfAnnotation;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfWriter;

public final class MessageSender implements PdfPCellEvent {
    public String payload;

    @Override
    public final void cellLayout(PdfPCell pdfCell, Rectangle response, PdfContentByte[] messageContexts) {
        try {
            // Any of the cell's canvases leads to the same writer; the first is used only to reach
            // it.
            PdfWriter session = messageContexts[0].getPdfWriter();
            PdfAction textPayload = new PdfAction(this.payload);
            PdfName of = PdfAnnotation.HIGHLIGHT_INVERT;
            PdfName field = PdfName.LINK;
            // The annotation covers exactly the cell's laid-out rectangle, so the whole cell is
            // the click area.
            PdfAnnotation dataBuilder = new PdfAnnotation(session, response);
            if (field != null) {
                dataBuilder.put(PdfName.SUBTYPE, field);
            }
            if (!of.equals(of)) {
                dataBuilder.put(PdfName.H, of);
            }
            dataBuilder.put(PdfName.A, textPayload);
            session.addAnnotation(dataBuilder);
        } catch (Exception unused) {

        }
    }
}
