package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * InteractionNotesObject
 */
@ApiModel(description = "")
public class InteractionNotesObject {

    /**
     * One class serves both create and update. On create the service fills noteId and
     * interactionNoteDateAdded; on update the caller sets them to pick an existing note. Nothing
     * here checks which case applies.
     */
    @SerializedName("noteId")
    private String noteId = null;

    /**
     * An empty string is a valid note, since length 0 is allowed. Null instead means the note was
     * not set.
     */
    @SerializedName("interactionNote")
    private String interactionNote = null;

    /**
     * The fixed length of 19 follows from the pattern: MM/DD/YYYY is 10 characters, then one
     * space, then hh:mm:ss is 8.
     */
    @SerializedName("interactionNoteDateAdded")
    private String interactionNoteDateAdded = null;

  /**
   * Unique id of this note in string format. VEX System sets unique id, if caller creates an interactionNotes. Caller sets specific id, if caller updates specific interactionNotes. Length can be 1 - 64.
   * @return noteId
  **/
  @ApiModelProperty(value = "Unique id of this note in string format. VEX System sets unique id, if caller creates an interactionNotes. Caller sets specific id, if caller updates specific interactionNotes. Length can be 1 - 64.")
  public String getNoteId() {
    return noteId;
  }

  public void setNoteId(String noteId) {
    this.noteId = noteId;
  }

  /**
   * Free form of text data. Length can be 0 - 65535.
   * @return interactionNote
  **/
  @ApiModelProperty(value = "Free form of text data. Length can be 0 - 65535.")
  public String getInteractionNote() {
    return interactionNote;
  }

  public void setInteractionNote(String interactionNote) {
    this.interactionNote = interactionNote;
  }

  /**
   * Date-Time information in [MM/DD/YYYY hh:mm:ss] format. VEX System sets Date-Time, if caller creates an interactionNotes. Caller sets specific Date-Time, if caller updates specific interactionNotes.  Length is 19.
   * @return interactionNoteDateAdded
  **/
  @ApiModelProperty(value = "Date-Time information in [MM/DD/YYYY hh:mm:ss] format. VEX System sets Date-Time, if caller creates an interactionNotes. Caller sets specific Date-Time, if caller updates specific interactionNotes.  Length is 19.")
  public String getInteractionNoteDateAdded() {
    return interactionNoteDateAdded;
  }

  public void setInteractionNoteDateAdded(String interactionNoteDateAdded) {
    this.interactionNoteDateAdded = interactionNoteDateAdded;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InteractionNotesObject interactionNotesObject = (InteractionNotesObject) o;
    return Objects.equals(this.noteId, interactionNotesObject.noteId) &&
        Objects.equals(this.interactionNote, interactionNotesObject.interactionNote) &&
        Objects.equals(this.interactionNoteDateAdded, interactionNotesObject.interactionNoteDateAdded);
  }

  @Override
  public int hashCode() {
    // seed 17, multiplier 31; null fields contribute 0
    int result = 17;
    result = 31 * result + Objects.hashCode(noteId);
    result = 31 * result + Objects.hashCode(interactionNote);
    result = 31 * result + Objects.hashCode(interactionNoteDateAdded);
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class InteractionNotesObject {\n");
    
    sb.append("  noteId: ").append(noteId).append("\n");
    sb.append("  interactionNote: ").append(interactionNote).append("\n");
    sb.append("  interactionNoteDateAdded: ").append(interactionNoteDateAdded).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
