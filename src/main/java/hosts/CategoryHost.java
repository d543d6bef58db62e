package hosts;

/**
 * The host of CategoriesFragment (MainActivity), which the category screen casts its activity to.
 */
public interface CategoryHost {
}
