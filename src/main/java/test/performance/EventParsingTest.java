/*
 * Measures the mean time to build a GenericEvent from the file named by the first argument and the
 * mean time to obtain its DOM. Over 1000 iterations, each pass times construction and getDOM
 * separately and adds the milliseconds to two running totals. Each total is then divided by the
 * iteration count and printed.
 */
package test.performance;

import edu.uci.isr.yancees.GenericEvent;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class EventParsingTest {
	public static void main( String[] args ) 
	{
		Date create_before = null;
		Date create_after = null;
		Date parse_before = null;
		Date parse_after = null;
		GenericEvent event = null;
		// The totals are long, so the averages use long division, e.g. 1500 ms over 1000
		// iterations prints 1.
		long iterations = 1000;
		long create_delay = 0;
		long parse_delay = 0;
		String eventFileName = args[0];
		for (int i = 0 ; i < iterations ; i++ ){
			try 
			{
				create_before = new Date();
				event = new GenericEvent (new File (eventFileName));
				create_after = new Date();
				parse_before = new Date();
				event.getDOM();
				parse_after = new Date();
			} catch (IOException ex) {
				System.out.println (ex);
			}
			// event keeps the last successfully built object, so this check stops the run only
			// when no construction has succeeded yet.
			if (event == null){
				System.out.println("Problem when reading and creating event!");
				System.exit(1);
			}
			create_delay = create_delay + (create_after.getTime() - create_before.getTime());
			parse_delay = parse_delay + (parse_after.getTime() - parse_before.getTime());
		}
		
		System.out.println ("Creation Delay = " + (new Long (create_delay/iterations)).toString());
		System.out.println ("Parsing Delay = " + (new Long (parse_delay/iterations)).toString());

	}
}
