/*
 * An empty Activity subclass with no fields, methods or behavior of its own.
 */
import android.app.Activity;

public class Phone extends Activity{
	
}
