/*
 * Shows a window that loads a text file into an editable area and sends that text, as one string,
 * through the GUIPublisher given to the constructor. Open Event runs a file chooser and checks the
 * chosen file. It then reads the file in two passes: the first counts lines to size an array, and
 * the second fills the array. The lines are written back into the text area. Publish stays
 * disabled until a file has been read. When pressed, it connects to the host named in the hostname
 * field only if the publisher reports no connection, then publishes whatever the area holds, so
 * edits made after loading are sent too.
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

public class GUIPublisherFrame extends JFrame implements ActionListener {
	private final String OPEN_EVENT = "Open Event";
	private final String PUBLISH = "Publish";
	/**
	 * Shared by openFile, both reading passes and closeFile; each pass opens a fresh reader on
	 * fileName and closes it before returning.
	 */
	private BufferedReader fileInput;  

	private JTextArea eventTextArea;
	private JButton openEventButton;
	private JButton publishButton;
	private JTextField fileNameField, hostNameField;
	/**
	 * Set by getFileName, and set back to null there when the chosen file fails checkFileName.
	 */
	private File fileName;	
	private String hostname = "localhost";
	/**
	 * Sized from numLines, so getNumberOfLines must run before readTheFile fills it.
	 */
	private String fileContent[];
	private int numLines;
	
	GUIPublisher publisherApp; 

	
	public GUIPublisherFrame(String title, GUIPublisher publisher) {
		super(title);
		
		publisherApp = publisher;
		
		// get the container
		Container con = getContentPane();

		// stack the panels vertically
		con.setLayout(new BoxLayout(con,BoxLayout.Y_AXIS));
		
		// add the button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());

		openEventButton = new JButton(OPEN_EVENT);
		openEventButton.addActionListener(this);
		buttonPanel.add(openEventButton);
		
		// the publish button
		publishButton = new JButton(PUBLISH);
		publishButton.addActionListener(this);
		// Starts disabled so nothing can be published before a file has been loaded.
		publishButton.setEnabled(false);
		buttonPanel.add(publishButton);
                            
		con.add(buttonPanel); 
		
		// the fileName field
		fileNameField = new JTextField(35);
		JPanel panel = new JPanel();
		panel.add(new JLabel("File Name: "));
		panel.add(fileNameField);
		con.add(panel); 

		// the host name field
		hostNameField = new JTextField(20);
		// Pre-filled with localhost; the field is read only when Publish finds no connection.
		hostNameField.setText(hostname);
		panel = new JPanel();
		panel.add(new JLabel("hostname: "));
		panel.add(hostNameField);
		con.add(panel); 
	
		eventTextArea = new JTextArea(30, 15);
		JScrollPane scroller = new JScrollPane(eventTextArea);
		con.add(scroller);

	}

	public void actionPerformed(ActionEvent e) {
        // Handle the action events from the buttons
		if (e.getActionCommand().equals(OPEN_EVENT)) {
			getFileName();
			// Nothing is read before a file is chosen, nor from a file that fails the checks.
			if (fileName == null || !checkFileName()) {
				return;
			}
			fileNameField.setText(fileName.getPath());
			// Paints the field at once, because the file reading that follows runs on this same
			// event thread before the normal repaint.
			fileNameField.update(fileNameField.getGraphics());
			
			readFile();
			publishButton.setEnabled(true);
		}   
		
		if (e.getActionCommand().equals(PUBLISH)) {
			
			// connect to yancees server if you are not already connected
			if (! publisherApp.isConnected()) {
				
				// method contained in GUIPublisher.java
				hostname = hostNameField.getText();
				publisherApp.connectToYancees(hostname);
			
				System.out.println("connecting to host " + hostname + "\n");
			}

			try {
				
				// publish the selected event
				System.out.println("Publishing the event: " + eventTextArea.getText());
			    // Sends the area's current text, not the fileContent array, so typed changes are
			    // included.
			    publisherApp.publishString(eventTextArea.getText());
			
			} catch (YanceesException ex) {
				
				// The error text is appended to the event area and stays part of what the next
				// Publish sends.
				eventTextArea.append(ex.toString());
				ex.printStackTrace();
				
			}
		}
	}
		
	private void getFileName() {
	      // get the file name using a file dialog box
	    JFileChooser fc = new JFileChooser (new File(".").getPath());
	    
	    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    
	    int returnVal = fc.showOpenDialog(this);
	    
	    // Cancel leaves fileName as it was, so the Open Event handler goes on with any earlier
	    // choice.
	    if (returnVal == JFileChooser.CANCEL_OPTION) {
	      return;
	    }
	    fileName = fc.getSelectedFile(); 
		
	    if (checkFileName())  {
	      // Open Event is locked while this file is loaded; readFile turns it back on when reading
	      // finishes.
	      openEventButton.setEnabled(false);
	      publishButton.setEnabled(true);
	    } else {
	      // A file that fails the checks is not kept.
	      fileName = null;
	    }
	}

	private void readFile() {

		// Held off during reading; the Open Event handler enables Publish again once readFile
		// returns.
		publishButton.setEnabled(false);
		
		// count the number of lines in the file
		getNumberOfLines();
	
		// Counting first gives the exact size, e.g. a 3-line file gives a length-3 array that
		// readTheFile then fills.
		fileContent = new String[numLines];
		
		// read the file
		readTheFile();
		
		eventTextArea.setText("");
		for (int i = 0; i < fileContent.length; i++) {
			// readLine strips line terminators, so each line gets a newline back when shown.
			eventTextArea.append(fileContent[i] + "\n");
		}
		
		openEventButton.setEnabled(true);
	}

	private void getNumberOfLines() {
		String currentLine;
		int lineCount = 0;
		
		openFile();

		try {
			currentLine = fileInput.readLine();

			while (currentLine != null) {
		          
				lineCount++;				//count the lines in the file
				
				// Echoes each line to standard output, numbered from 1.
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
			// A read error ends the whole program once the dialog is dismissed.
			System.exit(1);
		}
	}
	
	private void readTheFile() {
		openFile();
		System.out.println("Read the file");
		
		try {
			// read the file into the array, line by line
			for (int i = 0; i < fileContent.length; i++) {
				// Reads exactly numLines lines; if the file grew since counting, the extra lines
				// are ignored, and if it shrank, the missing entries come back null.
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
	      // If opening fails, fileInput keeps whatever reader it held before.
	      JOptionPane.showMessageDialog(this,
	                  "Error Opening File", "Error 4: ",
	                   JOptionPane.ERROR_MESSAGE);
	    }
	    
	    System.out.println("File opened");
	}

    private void closeFile() {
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
