/*
 * Serializable holder for one row's data: a numeric value, the selected unit spinner position, a
 * label text defaulting to R= and a connection flag, each with a plain getter and setter.
 * ItemListAdapter writes the value and spinner position as the user edits.
 */
package dortetro;

import java.io.Serializable;

public class Bean implements Serializable {

	private static final long serialVersionUID = -5435670920302756945L;

	private double val1 = 0;

	private int statusSpinner = 0;

	private String R = "R= ";

	private boolean statusConnect = false;

	public Bean() {

	}

	public double getVal1() {
		return val1;
	}

	public void setVal1(double val1) {
		this.val1 = val1;
	}

	public void setR(String r) {
		R = r;
	}

	public String getR() {
		return R;
	}

	public int getStatusSpinner() {
		return statusSpinner;
	}

	public void setStatusSpinner(int statusSpinner) {
		this.statusSpinner = statusSpinner;
	}

	public void setStatusConnect(boolean statusConnect) {
		this.statusConnect = statusConnect;
	}

	public boolean getStatusConnect() {
		return statusConnect;
	}
}
