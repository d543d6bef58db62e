/*
 * Lists ways of opening external links, each carrying a fixed string code returned by value().
 */
package nl.fentetia.app.model.gson.startup;

public enum ExternalLinkMode {
   BROWSER("browser-both"),
   CUSTOM_TAB("custom_tab-view_controller"),
   WEBVIEW("webview-both"),
   INVOICE_CONFIRM("invoice-confirm");

   private String value;

   private ExternalLinkMode(String value) {
      this.value = value;
   }

   public String value() {
      return this.value;
   }
}
