/*
 * Wraps the document under the JSON root's "document" key; unknown root keys are skipped, and a
 * missing or null document becomes an empty Document, so getDocument never returns null.
 */
package ui.core.model.flexml.def;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The root of a dataflow IR JSON file: {"document": {...}}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentHolder {
    private Document document = new Document();

    public Document getDocument() { return document; }
    public void setDocument(Document document) { this.document = document != null ? document : new Document(); }
}
