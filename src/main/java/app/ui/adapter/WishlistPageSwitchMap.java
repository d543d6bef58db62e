/*
 * Maps each WishlistPageLayout constant's ordinal to a 1-based case number, filled once when the
 * class loads, so code switching on a layout can index this table. WISHLISTPAGE_1, _8, _2,
 * _3_DEMO, _6 and _7_DEV get 1 to 6 in that order, and any other constant reads 0.
 */
package app.ui.adapter;

import nl.fentetia.app.model.gson.startup.WishlistPageLayout;

public abstract class WishlistPageSwitchMap {
   public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$WishlistPageLayout = new int[WishlistPageLayout.values().length];

   static {
      // Each entry has its own try, so a constant missing at run time leaves only its slot at 0.
      try {
         $SwitchMap$nl$fentetia$app$model$gson$startup$WishlistPageLayout[WishlistPageLayout.WISHLISTPAGE_1.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         $SwitchMap$nl$fentetia$app$model$gson$startup$WishlistPageLayout[WishlistPageLayout.WISHLISTPAGE_8.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         $SwitchMap$nl$fentetia$app$model$gson$startup$WishlistPageLayout[WishlistPageLayout.WISHLISTPAGE_2.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         $SwitchMap$nl$fentetia$app$model$gson$startup$WishlistPageLayout[WishlistPageLayout.WISHLISTPAGE_3_DEMO.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         $SwitchMap$nl$fentetia$app$model$gson$startup$WishlistPageLayout[WishlistPageLayout.WISHLISTPAGE_6.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         $SwitchMap$nl$fentetia$app$model$gson$startup$WishlistPageLayout[WishlistPageLayout.WISHLISTPAGE_7_DEV.ordinal()] = 6;
      } catch (NoSuchFieldError ignored) {
      }
   }
}
