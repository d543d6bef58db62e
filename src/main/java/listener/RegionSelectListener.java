package listener;

/**
 * The region picker (RegionPickerDialogFragment) as the listener of its region rows
 * (SelectionListAdapter's region mode). The rows reach the picker through its own type, so this
 * type declares nothing.
 */
public interface RegionSelectListener extends RegionHost {
}
