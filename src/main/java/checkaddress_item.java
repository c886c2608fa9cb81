/**
 * An empty class with no fields, methods or declared supertype.
 */
public class checkaddress_item {
	
}
