package callbacks;

/**
 * The host of EditAddressFragment as the address update's reply sees it (AddressUpdateCallback):
 * it is cast to MainActivity to go back or on to the order details. ActivityHost, the type the
 * screen holds its host as, extends it.
 */
public interface EditAddressHost {
}
