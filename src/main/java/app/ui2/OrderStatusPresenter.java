package app.ui2;

/**
 * The payment screen's status polling (PaymentDetailsFragment with PaymentStatusCallback):
 * DEFAULT_VALUE is the state a status reply starts from.
 */
public interface OrderStatusPresenter {

    int DEFAULT_VALUE = 0;
}
