/*
 * Highlights a country on click: actions 0, 1 and 2 pick NL, DE and GB, and any other value falls
 * through to FR.
 */
package app.ui2;

import android.view.View;

public final class CountryClickListener implements View.OnClickListener {
	public final int action;
	public final CountryChooserDialog owner;

	public CountryClickListener(CountryChooserDialog owner, int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0: {
				owner.highlightCountry(CountryCode.NL);
				break;
			}
			case 1: {
				owner.highlightCountry(CountryCode.DE);
				break;
			}
			case 2: {
				owner.highlightCountry(CountryCode.GB);
				break;
			}
			default: {
				owner.highlightCountry(CountryCode.FR);
				break;
			}
		}
	}
}
