/*
 * Copies stored language tags into the system locale service on API 33 and later, using one
 * component's enabled state as the marker that this step has run. It first resolves the app's
 * current locales, either from the first live host in LinkBlockCreator.activeHosts or from
 * LinkBlockCreator.overrideLocales. It writes the stored tags only when that list is empty, then
 * enables the component so later runs skip the whole block. LinkBlockCreator.initialized is set at
 * the end on every path.
 */
package app.tasks;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import app.compat.LocaleListHolder;
import app.compat.LocaleListWrapper;
import app.compat.LocaleSupport;

import app.storage.LocaleStorage;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class AppLocalesSyncTask implements Runnable {
    public final Context context;

    public AppLocalesSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= 33) {
            ComponentName holderService = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
            // getComponentEnabledSetting returns 1 only for an explicitly enabled component, so
            // both the default state 0 and the disabled state 2 enter this block.
            if (context.getPackageManager().getComponentEnabledSetting(holderService) != 1) {
                LocaleListHolder locales;
                resolved: {
                    if (LocaleSupport.isSupported()) {
                        Iterator hosts = LinkBlockCreator.activeHosts.iterator();
                        while (true) {
                            Object localeManager;
                            if (hosts.hasNext()) {
                                DelegateBase host = (DelegateBase) ((WeakReference) hosts.next()).get();
                                // Hosts are held weakly, so a collected entry is skipped rather
                                // than ending the search.
                                if (host == null) {
                                    continue;
                                }
                                Context hostContext = host.hostContext;
                                if (hostContext == null) {
                                    continue;
                                }
                                localeManager = hostContext.getSystemService("locale");
                            } else {
                                localeManager = null;
                            }
                            if (localeManager != null) {
                                LocaleList localeList = HeaderStylesCreator.getLocaleList(localeManager);
                                locales = new LocaleListHolder(new LocaleListWrapper(localeList));
                                break resolved;
                            }
                            // The first live host decides; without a locale service fall back to empty.
                            break;
                        }
                        locales = LocaleListHolder.EMPTY;
                    } else {
                        // Without LocaleSupport the only source is the static override, and a null
                        // override counts as no locales.
                        locales = LinkBlockCreator.overrideLocales;
                        if (locales == null) {
                            locales = LocaleListHolder.EMPTY;
                        }
                    }
                }

                // Stored tags are written only when no app locales were found, so a list the
                // system already holds is not overwritten here.
                if (locales.locales.isEmpty()) {
                    String storedTags = LocaleStorage.readStoredLanguageTags(context);
                    Object localeManager = context.getSystemService("locale");
                    if (localeManager != null) {
                        HeaderStylesCreator.setLocaleList(localeManager, Country.parseLanguageTags(storedTags));
                    }
                }

                // State 1 is COMPONENT_ENABLED_STATE_ENABLED and flag 1 is DONT_KILL_APP, so the
                // process keeps running after the change.
                context.getPackageManager().setComponentEnabledSetting(holderService, 1, 1);
            }
        }

        // Set even below API 33 or when the component was already enabled.
        LinkBlockCreator.initialized = true;
    }
}
