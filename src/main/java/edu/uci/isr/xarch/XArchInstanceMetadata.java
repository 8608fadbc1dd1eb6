package edu.uci.isr.xarch;

/**
 * Describes one element instance: the package its namespace maps to.
 */
public class XArchInstanceMetadata{
	protected String packageTitle;

	public XArchInstanceMetadata(String packageTitle){
		this.packageTitle = packageTitle;
	}

	public String getPackageTitle(){
		return packageTitle;
	}
}
