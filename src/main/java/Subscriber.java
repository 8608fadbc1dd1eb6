/*
 * Records whether a subscription has delivered anything. Both notify variants print the delivered
 * event or events and set a flag, which callers read with gotNotification and clear with reset.
 */
import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.SubscriberInterface;

public class Subscriber implements SubscriberInterface {

	boolean gotNotification = false;
	
	public void reset(){
		gotNotification = false;
	}

	public boolean gotNotification(){
		return gotNotification;
	}
	
	@Override
	public void notify(EventInterface evt) {
		System.out.println("Subscriber: got notfification:");
		System.out.println(evt.toString());
		
		gotNotification = true;
	}
	
	@Override
	public void notify(EventInterface[] evtList) {
		System.out.println("Subscriber: got pattern notfification");
		for(int i=0;i<evtList.length;i++){
			EventInterface evt = evtList[i];
			System.out.println(evt.toString());
		}
		
		gotNotification = true;
	}

}
