package listener;

/**
 * A host that region rows report to (the region picker, through RegionSelectListener). The rows
 * reach the picker through its own type, so this type declares nothing.
 */
public interface RegionHost {
}
