/*
 * Maps OverviewType and ViewType constants to small, fixed case numbers so that code can switch on
 * them by their position in the enum. Each table is indexed by a constant's ordinal and holds a
 * number from 1 upward. Entries that are not listed stay 0. The tables are filled once, when the
 * class is first loaded.
 */
package app.ui2;

import nl.fentetia.app.model.gson.startup.OverviewType;
import nl.fentetia.app.model.gson.startup.ViewType;

public abstract class ModelSwitchMaps {
	/**
	 * The length equals the number of OverviewType constants, so every ordinal is a valid index.
	 * For example, if OVERVIEW_1_ROW_1 has ordinal 7, slot 7 holds 6, and a switch on this table's
	 * value at that ordinal takes case 6.
	 */
	public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType = new int[OverviewType.values().length];
	/**
	 * Declared without an initializer and created in the static block, after the OverviewType
	 * table has been filled.
	 */
	public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$ViewType;

	static {
		// Each assignment has its own NoSuchFieldError guard. If a constant is absent at run time,
		// only its slot stays 0, and class loading and the other entries are unaffected.
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_IMAGELEFT_1.ordinal()] = 1; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_IMAGELEFT_2.ordinal()] = 2; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_IMAGELEFT_3.ordinal()] = 3; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_IMAGELEFT_4.ordinal()] = 4; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_IMAGELEFT_5.ordinal()] = 5; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_1_ROW_1.ordinal()] = 6; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_1_ROW_2.ordinal()] = 7; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_S_ROW_1.ordinal()] = 8; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_2_ROW_1.ordinal()] = 9; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_2_ROW_2.ordinal()] = 10; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_2_ROW_3.ordinal()] = 11; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_2_ROW_4.ordinal()] = 12; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_2_ROW_5.ordinal()] = 13; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_2_ROW_6.ordinal()] = 14; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_2_ROW_7.ordinal()] = 15; } catch (NoSuchFieldError ignored) { }
		// The two DUPLICATE constants get their own numbers, 16 and 17, separate from the
		// constants their names refer to.
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_2_ROW_8_DUPLICATE_OF_OVERVIEW_2_ROW_4.ordinal()] = 16; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_2_ROW_9_DUPLICATE_OF_OVERVIEW_2_ROW_7.ordinal()] = 17; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_2_ROW_10.ordinal()] = 18; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_2_ROW_11.ordinal()] = 19; } catch (NoSuchFieldError ignored) { }
		// OVERVIEW_2_ROW_13 follows ROW_11 here, and the case numbers continue without a gap, so
		// 20 and 21 belong to ROW_13 and ROW_D1.
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_2_ROW_13.ordinal()] = 20; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_2_ROW_D1.ordinal()] = 21; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_3_ROW_1.ordinal()] = 22; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewType[OverviewType.OVERVIEW_3_ROW_2.ordinal()] = 23; } catch (NoSuchFieldError ignored) { }

		// Sized from ViewType.values(), independently of the OverviewType table.
		$SwitchMap$nl$fentetia$app$model$gson$startup$ViewType = new int[ViewType.values().length];
		// VIEW_1 to VIEW_3 take case numbers 1 to 3, and any other ViewType stays 0.
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$ViewType[ViewType.VIEW_1.ordinal()] = 1; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$ViewType[ViewType.VIEW_2.ordinal()] = 2; } catch (NoSuchFieldError ignored) { }
		try { $SwitchMap$nl$fentetia$app$model$gson$startup$ViewType[ViewType.VIEW_3.ordinal()] = 3; } catch (NoSuchFieldError ignored) { }
	}
}
