/*
 * Turns trigger definitions into delayed runnables and ties each scheduled task to events that
 * cancel, pause or resume it. The TriggerTime overload chooses when to start: on a tagged
 * element's appear, disappear or click event for ref, when a matching video host's player reaches
 * a position, or at once for exact timings. Every path that schedules ends in the owner-keyed
 * overload, which registers the task, arms the timer and binds the control actions.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.internal.ActionBinder
import ir.tapsell.mediation.billboard.internal.CancelTaskAction
import ir.tapsell.mediation.billboard.internal.CancelTaskAction2
import ir.tapsell.mediation.billboard.internal.CancelTaskAction3
import ir.tapsell.mediation.billboard.internal.CancelTaskAction4
import ir.tapsell.mediation.billboard.internal.ElementKey
import ir.tapsell.mediation.billboard.internal.ElementKeyFirst
import ir.tapsell.mediation.billboard.internal.ElementKeySecond
import ir.tapsell.mediation.billboard.internal.ElementTag
import ir.tapsell.mediation.billboard.internal.PauseTaskAction
import ir.tapsell.mediation.billboard.internal.PauseTaskAction2
import ir.tapsell.mediation.billboard.internal.PauseTaskAction3
import ir.tapsell.mediation.billboard.internal.PlaybackWait
import ir.tapsell.mediation.billboard.internal.ResumeTaskAction
import ir.tapsell.mediation.billboard.internal.ResumeTaskAction2
import ir.tapsell.mediation.billboard.internal.ResumeTaskAction3
import ir.tapsell.mediation.billboard.internal.RunningTask
import ir.tapsell.mediation.billboard.internal.TagMatchAction
import ir.tapsell.mediation.billboard.internal.TagMatchCallback
import ir.tapsell.mediation.billboard.internal.TagMatchRunnable
import ir.tapsell.mediation.billboard.internal.TagMatchTrigger
import ir.tapsell.mediation.billboard.internal.ScheduledTaskRunner
import ir.tapsell.mediation.billboard.internal.ShowHandler
import ir.tapsell.mediation.billboard.internal.TriggerEventSource
import ir.tapsell.mediation.billboard.internal.TriggerStateStore
import ir.tapsell.mediation.billboard.internal.TimerScheduler
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class TriggerScheduler(
   val events: ShowHandler,
   val timers: TriggerEventSource,
   val videoTimers: TriggerStateStore,
   val scheduler: TimerScheduler
) {
   /**
    * The task is stored under owner and every bound action carries owner, so later control calls
    * reach this task through that key; ref picks which element's handler slots or event streams
    * the actions attach to.
    */
   fun schedule(owner: String, type: ElementKey, ref: String, delay: Time, runnable: Runnable) {
      // Called before the new RunningTask overwrites the map entry for owner, so scheduler.cancel
      // acts on the previous entry rather than the new one.
      scheduler.cancel(owner)
      // The entry must exist before the timer is armed below, since ScheduledTaskRunner looks it
      // up by owner when the delay ends.
      scheduler.runningTasks[owner] = RunningTask(runnable, scheduler.timer.now(), delay)

      // The runnable fires through ScheduledTaskRunner after "delay", looked up by owner in scheduler.runningTasks.
      scheduler.timer.schedule(delay, ScheduledTaskRunner(scheduler, owner))

      // The key type selects the control events: the two fixed keys bind to different ShowHandler
      // slots, ElementTag listens on per-ref streams filtered by its tag, and any other key gets
      // no controls, leaving only the timer.
      when (type) {
         ElementKeyFirst -> {
            ActionBinder.bind(events.cancelA, ref, CancelTaskAction(this, owner))
            ActionBinder.bind(events.pauseA, ref, PauseTaskAction(this, owner))
            ActionBinder.bind(events.resumeA, ref, ResumeTaskAction(this, owner))
         }

         ElementKeySecond -> {
            ActionBinder.bind(events.cancelA, ref, CancelTaskAction3(this, owner))
            ActionBinder.bind(events.cancelB, ref, CancelTaskAction4(this, owner))
            ActionBinder.bind(events.pauseB, ref, PauseTaskAction3(this, owner))
            ActionBinder.bind(events.resumeB, ref, ResumeTaskAction3(this, owner))
         }

         is ElementTag -> {
            val tag = type.tag
            // TagMatchCallback with the tag lets only events for this element reach the action.
            timers.destroyed.fetchOrCreate(ref).justDo(onNext = TagMatchCallback(tag, CancelTaskAction2(this, owner)))
            timers.paused.fetchOrCreate(ref).justDo(onNext = TagMatchCallback(tag, PauseTaskAction2(this, owner)))
            timers.active.fetchOrCreate(ref).justDo(onNext = TagMatchCallback(tag, ResumeTaskAction2(this, owner)))
         }
         else -> {}
      }
   }

   fun schedule(action: TriggerTime, ref: String, overlay: ElementKey, ready: Runnable) {
      when (action) {
         is TriggerTime.ElementRelative -> when (action.state) {
            // Element-relative triggers defer scheduling until the stream for ref emits, so the
            // delay counts from that event; each matching emission schedules again under the same
            // id.
            TriggerTime.ElementRelative.State.APPEAR -> {
               val tag = action.elementTag
               val act = { schedule(action.id, overlay, ref, action.delay, ready) }
               timers.appear.fetchOrCreate(ref).justDo(onNext = TagMatchRunnable(tag, act))
            }

            TriggerTime.ElementRelative.State.DISAPPEAR -> {
               val tag = action.elementTag
               val act = { schedule(action.id, overlay, ref, action.delay, ready) }
               timers.disappear.fetchOrCreate(ref).justDo(onNext = TagMatchTrigger(tag, act))
            }

            TriggerTime.ElementRelative.State.CLICK -> {
               val tag = action.elementTag
               val act = { schedule(action.id, overlay, ref, action.delay, ready) }
               timers.click.fetchOrCreate(ref).justDo(onNext = TagMatchAction(tag, act))
            }
         }

         is TriggerTime.VideoRelative -> {
            val tag = action.videoTag
            val position = action.position
            // Only a Complete position adds a further delay through schedule; reaching any other
            // position runs ready directly, with no timer and no control bindings.
            val onReached = {
               when (position) {
                  is TriggerTime.VideoRelative.PlaybackPosition.Complete -> schedule(action.id, overlay, ref, position.delay, ready)
                  else -> ready.run()
               }
            }

            // Wait on the player of the first host with a matching tag
            val host = videoTimers.hosts[ref]?.find { it.tag == tag }
            // When no host under ref carries the tag, nothing waits and ready is never run from
            // this path.
            if (host != null) {
               host.player.wait(PlaybackWait(onReached, position, host))
            }

         }

         is TriggerTime.Exact -> schedule(
            action.id,
            overlay,
            ref,
            action.delay,
            ready
         )
      }

   }
}
