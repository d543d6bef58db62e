/*
 * Customer kinds, each holding the string resource id of its display name.
 */
package app.ui2;

import nl.fentetia.R;

public enum CustomerType
{
  PERSONAL(R.string.personal),
  BUSINESS(R.string.business);

  public final int nameResId;

  CustomerType(int nameResId)
  {
    this.nameResId = nameResId;
  }
}
