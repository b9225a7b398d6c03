package ir.dorravo.notification.inapp2

/** A condition under which an in-app message is shown; carries no data of its own here. */
internal class Trigger
