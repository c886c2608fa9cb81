/**
 * An empty class with no fields, methods or declared supertype.
 */
public class check_price_dialog {	

}
