/*
 * Constants naming kinds of product list, with no data or behavior.
 */
package app.ui2;

public enum ProductListType
{
  BY_CATEGORY_ID,
  BY_BRAND_ID,
  BY_PRODUCTS_IDS,
  BY_PRODUCTS_IDS_POST_SORTING,
  BY_PRODUCTS_IDS_WITH_CATEGORY,
  BY_SEARCH_INPUT,
  BY_LOOKBOOK_ID
}
