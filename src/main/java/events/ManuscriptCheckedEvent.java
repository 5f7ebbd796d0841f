package events;

/** A manuscript was checked (handed over or transferred): lists of manuscripts reload. */
public class ManuscriptCheckedEvent {
}
