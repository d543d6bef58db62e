/*
 * Holds two lookup tables that turn an enum constant's ordinal into a small case number. Both are
 * filled once, in the static initializer, when the class is first loaded. Code that switches on
 * these enums can index a table with ordinal() and branch on the 1-based value it finds.
 */
package app.ui.adapter;


public abstract class ListingSwitchMap {
   /**
    * Sized by the count of the startup FilterType constants. FILTER_1 to FILTER_3 get 1 to 3, and
    * any ordinal not set below stays 0, which matches no case.
    */
   public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$FilterLayout = new int[nl.fentetia.app.model.gson.startup.FilterType.values().length];
   public static final int[] $SwitchMap$nl$fentetia$app$model$ListingType;

   static {
      // Each entry has its own try, so a constant missing at run time leaves only that slot at 0
      // and the rest still fill.
      try {
         $SwitchMap$nl$fentetia$app$model$gson$startup$FilterLayout[nl.fentetia.app.model.gson.startup.FilterType.FILTER_1.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         $SwitchMap$nl$fentetia$app$model$gson$startup$FilterLayout[nl.fentetia.app.model.gson.startup.FilterType.FILTER_2.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         $SwitchMap$nl$fentetia$app$model$gson$startup$FilterLayout[nl.fentetia.app.model.gson.startup.FilterType.FILTER_3.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      // Indexed by the model FilterType: CATEGORY 1, SEARCH_CATEGORY 2, REGULAR 3, SEARCH_BRAND 4.
      $SwitchMap$nl$fentetia$app$model$ListingType = new int[nl.fentetia.app.model.FilterType.values().length];

      try {
         $SwitchMap$nl$fentetia$app$model$ListingType[nl.fentetia.app.model.FilterType.CATEGORY.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         $SwitchMap$nl$fentetia$app$model$ListingType[nl.fentetia.app.model.FilterType.SEARCH_CATEGORY.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         $SwitchMap$nl$fentetia$app$model$ListingType[nl.fentetia.app.model.FilterType.REGULAR.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         $SwitchMap$nl$fentetia$app$model$ListingType[nl.fentetia.app.model.FilterType.SEARCH_BRAND.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
      }
   }
}
