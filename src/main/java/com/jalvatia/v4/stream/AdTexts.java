/*
 * Holds a set of dialog or tip strings as private fields with getters and setters. Each field
 * starts as an empty string, so a getter returns empty text rather than null until a setter stores
 * another value. getName and getUrl are aliases that read title and link.
 */
package com.jalvatia.v4.stream;

public class AdTexts {
  /**
   * Setters store their argument as given, so passing null replaces the empty default with null.
   */
  private String title = "";
  private String subtitle = "";
  private String buttonText = "";
  private String cancelText = "";
  private String confirmText = "";
  private String hint = "";
  private String tip = "";
  private String warning = "";
  private String footer = "";
  private String header = "";
  private String link = "";
  private String linkText = "";
  private String note = "";

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public String getButtonText() {
    return buttonText;
  }

  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }

  public String getCancelText() {
    return cancelText;
  }

  public void setCancelText(String cancelText) {
    this.cancelText = cancelText;
  }

  public String getConfirmText() {
    return confirmText;
  }

  public void setConfirmText(String confirmText) {
    this.confirmText = confirmText;
  }

  public String getHint() {
    return hint;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public String getTip() {
    return tip;
  }

  public void setTip(String tip) {
    this.tip = tip;
  }

  public String getWarning() {
    return warning;
  }

  public void setWarning(String warning) {
    this.warning = warning;
  }

  public String getFooter() {
    return footer;
  }

  public void setFooter(String footer) {
    this.footer = footer;
  }

  public String getHeader() {
    return header;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public String getLinkText() {
    return linkText;
  }

  public void setLinkText(String linkText) {
    this.linkText = linkText;
  }

  public String getNote() {
    return note;
  }

  public void setNote(String note) {
    this.note = note;
  }

  /** The texts' name is their title. */
  public String getName() {
    return title;
  }

  /** The texts' address is their link. */
  public String getUrl() {
    return link;
  }
}
