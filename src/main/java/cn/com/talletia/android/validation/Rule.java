package cn.com.talletia.android.validation;

/**
 * Base class for an instance of a validation rule. Specific validation rules
 * should subclass this class.
 * 
 */
public abstract class Rule<T> {

	/**
	 * The message used if this rule is violated.
	 */
	private String mFailureMessage;
	
	/**
	 * Constructor.
	 * 
	 * @param failureMessage The message used if the rule is violated.
	 */
	public Rule(String failureMessage){
		// The message is stored as given, with no null or empty check.
		mFailureMessage = failureMessage;
	}
	
	/**
	 * Gets the failure message.
	 * 
	 * @return The failure message.
	 */
	public String getFailureMessage(){
		return mFailureMessage;
	}
	
	/**
	 * Sets the failure message.
	 * 
	 * @param value The failure message.
	 */
	public void setFailureMessage(String value){
		mFailureMessage = value;
	}
	
	/**
	 * Validates a value using the rule.
	 * 
	 * @param value - The value to be validated.
	 * @return True if the value is valid; otherwise false.
	 */
	public abstract boolean isValid(T value);
}
