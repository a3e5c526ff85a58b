/*
 * Holds an error code and a message, both starting as empty strings.
 */
package com.jalvatia.v4.stream;

public class ErrorInfo {
  private String errorCode = new String();
  private String message = new String();
  
  public String getErrorCode() {
    return errorCode;
  }
  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }
  public String getMessage() {
    return message;
  }
  public void setMessage(String message) {
    this.message = message;
  }
  
  /**
   * Formats as errorCode:<code>;message:<message>, e.g. code E1 and message fail give
   * errorCode:E1;message:fail.
   */
  public String toString() {
    return "errorCode:" + errorCode + ";" + "message:" + message;
  }
}
