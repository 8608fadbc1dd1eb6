/*
 * Shows a window that loads a subscription from a text file, registers it through the
 * GUISubscriber given to the constructor, and lists the events that arrive for it. Open
 * Subscription picks and checks a file, then reads it in two passes: one counts the lines, and the
 * next fills an array of that size. The lines are written into the upper text area. Subscribe
 * connects to the host in the hostname field only if the subscriber reports no connection, then
 * subscribes with the upper area's current text. Unsubscribe undoes this. The two buttons are
 * toggled so that, once a subscription is active, only Unsubscribe is enabled. printNewEvent
 * appends delivered events to the lower area.
 */
package examples.gui;

import edu.uci.isr.yancees.YanceesException;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GUISubscriberFrame extends JFrame implements ActionListener {
	private final String OPEN_SUBSCRIPTION = "Open Subscription";
	private final String SUBSCRIBE = "Subscribe";
	private final String UNSUBSCRIBE = "Unsubscribe";
	/**
	 * Shared by openFile, both reading passes and closeFile; each pass opens its own reader and
	 * closes it before returning.
	 */
	private BufferedReader fileInput;  

	private JTextArea subscriptionTextArea;
	/**
	 * Filled by printNewEvent and cleared each time a subscribe call succeeds.
	 */
	private JTextArea eventsTextArea;
	
	private JButton openSubscriptionButton;
	private JButton subscribeButton;
	/**
	 * Enabled only from a successful subscribe until the next unsubscribe.
	 */
	private JButton unSubscribeButton;
	
	private JTextField fileNameField, hostNameField;
	/**
	 * Set by getFileName, and set back to null there when the chosen file fails checkFileName.
	 */
	private File fileName;	
	private String hostname = "localhost";
	private String fileContent[];
	/**
	 * Written by getNumberOfLines and used to size fileContent before readTheFile runs.
	 */
	private int numLines;
	
	GUISubscriber subscriberApp; 

	
	public GUISubscriberFrame(String title, GUISubscriber subscriber) {
		super(title);
		
		subscriberApp = subscriber;
		
		// get the container
		Container con = getContentPane();

		// stack the panels vertically
		con.setLayout(new BoxLayout(con,BoxLayout.Y_AXIS));
		
		// add the button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());

		openSubscriptionButton = new JButton(OPEN_SUBSCRIPTION);
		openSubscriptionButton.addActionListener(this);
		buttonPanel.add(openSubscriptionButton);
		
		// the subscribe/unsubscribe buttons
		subscribeButton = new JButton(SUBSCRIBE);
		subscribeButton.addActionListener(this);
		// Starts disabled so no subscription is sent before a file has been loaded.
		subscribeButton.setEnabled(false);
		buttonPanel.add(subscribeButton);
                            
		unSubscribeButton = new JButton(UNSUBSCRIBE);
		unSubscribeButton.addActionListener(this);
		unSubscribeButton.setEnabled(false);
		buttonPanel.add(unSubscribeButton);
		
		con.add(buttonPanel); 
		
		// the fileName field
		fileNameField = new JTextField(35);
		JPanel panel = new JPanel();
		panel.add(new JLabel("File Name: "));
		panel.add(fileNameField);
		con.add(panel); 

		// the host name field
		hostNameField = new JTextField(20);
		hostNameField.setText(hostname);
		panel = new JPanel();
		panel.add(new JLabel("hostname: "));
		panel.add(hostNameField);
		con.add(panel); 
	
		subscriptionTextArea = new JTextArea(30, 15);
		eventsTextArea = new JTextArea(30, 15);
		
		JScrollPane scroller = new JScrollPane(subscriptionTextArea);
		con.add(scroller);

		scroller = new JScrollPane(eventsTextArea);
		con.add(scroller);
		
	}

	public void actionPerformed(ActionEvent e) {
        // Handle the action events from the buttons
		if (e.getActionCommand().equals(OPEN_SUBSCRIPTION)) {
			getFileName();
			// Nothing is read before a file is chosen, nor from a file that fails the checks.
			if (fileName == null || !checkFileName()) {
				return;
			}
			fileNameField.setText(fileName.getPath());
			// Paints the path at once, since the file reading that follows runs on this same event
			// thread.
			fileNameField.update(fileNameField.getGraphics());
			
			readFile();
			
			// While a subscription is active, loading another file does not re-enable Subscribe;
			// Unsubscribe must come first.
			if (! unSubscribeButton.isEnabled()) {
				subscribeButton.setEnabled(true);
			}
		}   
		
		if (e.getActionCommand().equals(SUBSCRIBE)) {
			
			// connect to yancees server if you are not already connected
			if (! subscriberApp.isConnected()) {
				
				// method contained in GUISubscriber.java
				hostname = hostNameField.getText();
				subscriberApp.connectToYancees(hostname);
			
				System.out.println("connecting to host " + hostname + "\n");
			}

			try {
				
			    // Subscribes with the area's current text, so edits made after loading are what
			    // gets registered.
			    subscriberApp.subscribeToString(subscriptionTextArea.getText());
				// Earlier events are cleared only after the subscribe call returns without an
				// exception.
				eventsTextArea.setText("");
				unSubscribeButton.setEnabled(true);
				subscribeButton.setEnabled(false);
				
			} catch (YanceesException ex) {
				// On failure the exception goes to standard output, and Unsubscribe is turned off
				// because no subscription was made.
				System.out.println(ex);
				unSubscribeButton.setEnabled(false);
			}
			
		}
		
		
		if (e.getActionCommand().equals(UNSUBSCRIBE)) {
				
			// The buttons flip back right after the call, so Subscribe can resend the same text.
			subscriberApp.unsubscribe();
			unSubscribeButton.setEnabled(false);
			subscribeButton.setEnabled(true);
		}
	}
		
	private void getFileName() {
	      // get the file name using a file dialog box
	    JFileChooser fc = new JFileChooser (new File(".").getPath());
	    
	    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    
	    int returnVal = fc.showOpenDialog(this);
	    
	    if (returnVal == JFileChooser.CANCEL_OPTION) {
	      return;
	    }
	    // Reached on any dialog result except cancel; cancel keeps the earlier fileName.
	    fileName = fc.getSelectedFile(); 
		
	    if (checkFileName())  {
	      // Locked while the file loads; readFile turns it back on at the end.
	      openSubscriptionButton.setEnabled(false);
	      subscribeButton.setEnabled(true);
	    } else {
	      // A file that fails the checks is not kept.
	      fileName = null;
	    }
	}

	public void printNewEvent(String e) {
		// Adds one event per line below the earlier ones without clearing them.
		eventsTextArea.append(e + "\n");
	}
	

	private void readFile() {

		// Kept off while reading; the Open Subscription handler decides afterward whether to
		// enable it again.
		subscribeButton.setEnabled(false);
		
		// count the number of lines in the file
		getNumberOfLines();
	
		// For example, a 4-line file gives numLines 4 and a length-4 array for the second pass.
		fileContent = new String[numLines];
		
		// read the file
		readTheFile();
		
		subscriptionTextArea.setText("");
		for (int i = 0; i < fileContent.length; i++) {
			// The newline that readLine removed is restored for each line.
			subscriptionTextArea.append(fileContent[i] + "\n");
		}
		
		openSubscriptionButton.setEnabled(true);
	}

	private void getNumberOfLines() {
		String currentLine;
		int lineCount = 0;
		
		openFile();

		try {
			currentLine = fileInput.readLine();

			while (currentLine != null) {
		          
				lineCount++;				//count the lines in the file
				
				System.out.println("(" + lineCount+ ") " + currentLine);
		        currentLine = fileInput.readLine();		//get the next line
	        }
		    
	 		numLines = lineCount; 
		    closeFile();
		    
		} catch (IOException e) {
	        JOptionPane.showMessageDialog(this,
	                  "Error reading File", "Error 5: ",
	                   JOptionPane.ERROR_MESSAGE);
			closeFile();
			// A read error shows a dialog and then ends the program.
			System.exit(1);
		}
	}
	
	private void readTheFile() {
		openFile();
		System.out.println("Read the file");
		
		try {
			// read the file into the array, line by line
			for (int i = 0; i < fileContent.length; i++) {
				// Reads exactly numLines lines; if the file shrank after counting, the missing
				// entries are null.
				fileContent[i] = fileInput.readLine();
			}
			closeFile();
		} catch (IOException e) {
		      JOptionPane.showMessageDialog(this,
		                  "Error reading File", "Error 5: ",
		                   JOptionPane.ERROR_MESSAGE);
			closeFile();
			System.exit(1);
		}
	}

	private boolean checkFileName() {
         // check the name in the file dialog
	     if (fileName.exists()) {
	       if (fileName.canRead()) {
	         if (fileName.isFile()) {
	             	return true;
	           } else {
	             JOptionPane.showMessageDialog(null,
	                "ERROR 3: File is a directory");
	           }
	       } else {
	         JOptionPane.showMessageDialog(null,
	            "ERROR 2: Access denied");
	       }
	     } else {
	       JOptionPane.showMessageDialog(null,
	            "ERROR 1: No such file!");
	     }
	     return false;
	}

	private void openFile() {
		FileReader newFile;
	    try {
	      newFile = new FileReader(fileName);
	      fileInput = new BufferedReader(newFile);
	    } catch (IOException e) {
	      // If opening fails, fileInput keeps its previous reader.
	      JOptionPane.showMessageDialog(this,
	                  "Error Opening File", "Error 4: ",
	                   JOptionPane.ERROR_MESSAGE);
	    }
	    
	    System.out.println("File opened");
	}

    private void closeFile() {
    	// Skips closing when no reader has ever been opened.
    	if (fileInput != null) {
    		try {
    			fileInput.close();
    	    } catch (IOException e) {
	            JOptionPane.showMessageDialog(this,
	                    "Error Opening File", "Error 4: ",
	                     JOptionPane.ERROR_MESSAGE);
	        }
	    }

    	System.out.println("File closed");
    }
}
