package ui.texteditor.lsp4v;

import com.sigasi.sdk.client.LanguageServiceProviderProvider;

/** The language-server launcher of the last server started on its own (not shared), or null. */
public final class SigasiProviderHolder {

    private static volatile LanguageServiceProviderProvider provider;

    private SigasiProviderHolder() {
    }

    public static void setProvider(LanguageServiceProviderProvider p) {
        provider = p;
    }

    public static LanguageServiceProviderProvider getProvider() {
        return provider;
    }
}
