/*
 * Runs a license check for one product and project as a plugin loader. The constructor stores the
 * settings, callbacks and license file, and builds the environment, storage and error reporter.
 * load turns each license entry into a LicenseCheckRequest in the inherited entries, then either
 * starts all checks or schedules itself and reports the first collected request once the project
 * future completes. loadPlugins and reloadPlugins pass false or true to resultCallback for a live
 * project, and startLicenseCheck sends a LicensingFacade result to licenseCallback. Every
 * reflective call unwraps InvocationTargetException so that the underlying exception is the one
 * that propagates.
 */
package com.e.q.b.auth;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public class LicenseCheckTask2 extends AbstractPluginLoader {
  /**
   * Built once from settings, productName and the constructor's mode, and handed out unchanged by
   * getEnvironment2.
   */
  private final com.plugin.licensing.core.Metadata environment;
  private final com.plugin.licensing.core.LicenseStorage licenseStorage;
  /**
   * Shared by notifyProject, load and startLicenseCheck. Each of them queries it for the project
   * without keeping the result in a field.
   */
  private final Future<? extends Project> projectFuture;
  private final String productName;
  /**
   * Holds the collection returned by the static method that the constructor invokes with the
   * licenses argument, not the argument itself. load walks it to build one request per entry.
   */
  private final Collection<com.plugin.licensing.core.license.LicenseEntry> licenses;
  private final com.plugin.licensing.core.AppSettings settings;
  /**
   * Passed unchanged into every LicenseCheckRequest that load creates.
   */
  private final File licenseFile;
  private final String activityName;
  /**
   * Called with the project and the facade only when the deferred from startLicenseCheck yields a
   * LicensingFacade.
   */
  private final BiConsumer<? super Project, ? super LicensingFacade> licenseCallback;
  /**
   * Receives the project and the flag from notifyProject: false for loadPlugins, true for
   * reloadPlugins.
   */
  private final BiConsumer<? super Project, Boolean> resultCallback;
  /**
   * A DefaultErrorReporter keyed by a LicenseKey made from derivedSeed and the settings
   * identifier, and returned by getDispatcher.
   */
  private final com.plugin.licensing.core.ErrorReporter dispatcher;
  /**
   * Starts true and is cleared only in disposeProvider. It is volatile so that a later
   * shouldLoadEagerly call on another thread sees the write.
   */
  private volatile boolean active = true;

  public LicenseCheckTask2(
      com.plugin.licensing.core.AppSettings settings,
      int mode,
      String productName,
      Collection<com.plugin.licensing.core.license.LicenseEntry> licenses,
      LoginManager loginManager,
      String activityName,
      Future<? extends Project> projectFuture,
      BiConsumer<? super Project, Boolean> resultCallback,
      BiConsumer<? super Project, ? super LicensingFacade> licenseCallback,
      @NotNull File licenseFile) {
    // The supplier passed to the superclass always yields null. The real data comes from the
    // fields set below.
    super(new LazyProvider(() -> null), loginManager);
    long seed = 23164258742329L;
    // derivedSeed is the seed XOR a constant. It is used only for the LicenseKey behind the error
    // reporter.
    long derivedSeed = seed ^ 0xD1043BC04F2L;
    // A null licenseFile is rejected despite the annotation. Stage 0 falls into
    // throwLicenseError's default branch, so the caller gets an IllegalArgumentException before
    // any field is set.
    if (licenseFile == null) {
      throwLicenseError(0);
    }
    try {
      this.settings = settings;
      this.activityName = activityName;
      // Methods are looked up from keys at run time and invoked reflectively.
      Object[] args = ReflectionHelper.packArgs(licenses);
      Method method = ReflectionHelper.resolveMethod(-1122495394247419508L, seed);
      Collection<com.plugin.licensing.core.license.LicenseEntry> copied;
      try {
        // The receiver is null, so the resolved method must be static. The unchecked cast trusts
        // it to return a collection of LicenseEntry, and a different element type would only fail
        // later, when load casts each element.
        copied = (Collection<com.plugin.licensing.core.license.LicenseEntry>) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Rethrowing the target hands the caller the exception the invoked method raised, not the
        // reflection wrapper. The outer catch then passes it on.
        throw e.getTargetException();
      }
      this.licenses = copied;
      this.projectFuture = projectFuture;
      this.productName = productName;
      this.licenseFile = licenseFile;
      environment = new RuntimeEnvironment(settings, productName, mode);
      licenseStorage = new com.plugin.licensing.core.LicenseStorage(settings);
      dispatcher =
          new com.plugin.licensing.core.report.DefaultErrorReporter(
              new com.plugin.licensing.core.license.LicenseKey(derivedSeed, settings.getIdentifier()));
      this.resultCallback = resultCallback;
      this.licenseCallback = licenseCallback;
    } catch (Throwable t) {
      // sneakyThrow never returns. The throw is there only so the compiler sees that this path
      // ends, and checked exceptions escape without being declared.
      throw sneakyThrow(t);
    }
  }

  @Override
  protected boolean shouldLoadEagerly() {
    // True until disposeProvider runs, after which the superclass is told not to load eagerly.
    return active;
  }

  @Override
  public com.plugin.licensing.core.ErrorReporter getDispatcher() {
    return dispatcher;
  }

  @Override
  @NotNull
  public com.plugin.licensing.core.LicenseStorage getStorage() {
    com.plugin.licensing.core.LicenseStorage storage = licenseStorage;
    // The storage is only ever set in the constructor. A null here goes through stage 1 and
    // becomes an IllegalStateException.
    if (storage == null) {
      throwLicenseError(1);
    }
    return storage;
  }

  @Override
  public String getTitle() {
    long seed = 82957625415983L;
    // Both the message key and the suffix come from the decoded string table. The cast to int
    // keeps the low 32 bits of the seed.
    return com.plugin.licensing.core.ConfigUtil.message(
        decodeString2(332098802, -332074179, (int) seed),
        productName + decodeString2(332098803, 332102450, (int) seed));
  }

  @Override
  public com.plugin.licensing.core.Metadata getEnvironment2() {
    return environment;
  }

  @Override
  public boolean isPersistent() {
    // Always false, whatever state the instance is in.
    return false;
  }

  @Override
  public void load(@NotNull com.plugin.licensing.core.CheckCallback callback) {
    try {
      long seed = 14107423258298L;
      // A null callback is rejected with stage 2, which throws an IllegalArgumentException before
      // any entry is added.
      if (callback == null) {
        throwLicenseError(2);
      }
      Object[] iteratorArgs = ReflectionHelper.emptyArgs();
      Method iteratorMethod = ReflectionHelper.resolveMethod(-5293081980865353038L, seed);
      Iterator<?> iterator;
      try {
        // The result is used as an iterator over licenses, and each element must be a LicenseEntry
        // or the cast below throws ClassCastException.
        iterator = (Iterator<?>) iteratorMethod.invoke(licenses, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = ReflectionHelper.emptyArgs();
        Method hasNextMethod = ReflectionHelper.resolveMethod(-5290225957455475291L, seed);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The loop ends only when the no-arg boolean call on the iterator returns false. An empty
        // licenses collection adds no requests at all.
        if (!hasNext) {
          break;
        }
        Object[] nextArgs = ReflectionHelper.emptyArgs();
        Method nextMethod = ReflectionHelper.resolveMethod(-5290162646669448895L, seed);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        com.plugin.licensing.core.license.LicenseEntry license =
            (com.plugin.licensing.core.license.LicenseEntry) next;
        // Each request captures this loader, the entry, activityName and licenseFile. It is added
        // to the inherited entries collection by the resolved one-argument method.
        Object[] addArgs =
            ReflectionHelper.packArgs(new LicenseCheckRequest(this, license, activityName, licenseFile));
        Method addMethod = ReflectionHelper.resolveMethod(-5262432808279722151L, seed);
        try {
          addMethod.invoke(entries, addArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        // The finally block below runs even if the callback throws. The entries are still
        // populated and loaded is still set, and the callback's exception propagates afterwards
        // unless the finally block throws one of its own.
        callback.run();
      } finally {
        Object[] listArgs = ReflectionHelper.emptyArgs();
        Method listMethod = ReflectionHelper.resolveMethod(-5261344093275088189L, seed);
        List list;
        try {
          // A static no-arg method supplies the list that populateEntries receives.
          list = (List) listMethod.invoke(null, listArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        populateEntries(list);
        // The collection is taken before loaded is set to true. The rest of the method decides
        // what to do based on whether it is empty.
        Collection collected = collectEntries(true, null);
        loaded = true;
        Object[] isEmptyArgs = ReflectionHelper.emptyArgs();
        Method isEmptyMethod = ReflectionHelper.resolveMethod(-5262359414850686959L, seed);
        boolean empty;
        try {
          empty = (Boolean) isEmptyMethod.invoke(collected, isEmptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // An empty result starts everything at once with the EMPTY callback. Otherwise the loader
        // schedules itself with a delay of 900000 and reports on the first request.
        if (empty) {
          startAll(com.plugin.licensing.core.CheckCallback.EMPTY);
        } else {
          monitor.schedule(900000L, this);
          Object[] firstIteratorArgs = ReflectionHelper.emptyArgs();
          Method firstIteratorMethod = ReflectionHelper.resolveMethod(-5293081980865353038L, seed);
          Object firstIterator;
          try {
            // Only the first element of collected is examined, through its iterator. An element
            // that is not a LicenseCheckRequest fails the cast at the next step.
            firstIterator = firstIteratorMethod.invoke(collected, firstIteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] firstArgs = ReflectionHelper.emptyArgs();
          Method firstMethod = ReflectionHelper.resolveMethod(-5290162646669448895L, seed);
          Object task;
          try {
            task = firstMethod.invoke(firstIterator, firstArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The settings are read here, before the project is available. The lambda therefore uses
          // the first request's settings as they were at load time.
          com.plugin.licensing.core.AppSettings requestSettings = ((LicenseCheckRequest) task).getSettings();
          // The error notice waits for projectFuture to complete and receives the project it
          // produces, with null as its last argument.
          ProjectFutures.whenDone(projectFuture, project -> notifyPluginError(project, requestSettings, null));
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  protected final void loadPlugins() {
    // Passes false to resultCallback, while reloadPlugins passes true. Apart from that flag the
    // two paths are the same.
    notifyProject(false);
  }

  @Override
  protected final void reloadPlugins() {
    notifyProject(true);
  }

  /**
   * Looks up the project with a bounded wait and, if it is usable, schedules resultCallback with
   * the flag on the application. Any Throwable raised along the way, including failures in
   * reflective dispatch, ends in the empty catch at the bottom.
   */
  private void notifyProject(boolean notify) {
    long seed = 101718294558928L;
    try {
      // The arguments are 10 and MILLISECONDS, so the wait for the project is bounded and does not
      // block indefinitely.
      Object[] args = ReflectionHelper.packArgs(10L, TimeUnit.MILLISECONDS);
      Method method = ReflectionHelper.resolveMethod(8711074115359374989L, seed);
      Object result;
      try {
        result = method.invoke(projectFuture, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Project project = (Project) result;
      // A future that yields null means there is nothing to notify.
      if (project == null) {
        return;
      }
      // Disposal is checked here and again inside the runnable. The project can be disposed
      // between scheduling and running, and the inner check stops the callback from touching it
      // then.
      if (!project.isDisposed()) {
        Application application = ApplicationManager.getApplication();
        // Without an Application instance there is nowhere to run the callback, so the method
        // returns quietly.
        if (application == null) {
          return;
        }
        Object[] invokeArgs =
            ReflectionHelper.packArgs(
                (Runnable)
                    () -> {
                      try {
                        long callbackSeed = 4696129057762L;
                        if (!project.isDisposed()) {
                          // Boolean.valueOf boxes the flag because reflective arguments must be
                          // objects.
                          Object[] callbackArgs = ReflectionHelper.packArgs(project, Boolean.valueOf(notify));
                          Method acceptMethod = ReflectionHelper.resolveMethod(-5500450231021113413L, callbackSeed);
                          try {
                            acceptMethod.invoke(resultCallback, callbackArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        }
                      } catch (Throwable t) {
                        // A failure inside the runnable is rethrown unchecked on the thread that
                        // runs it. The outer catch of notifyProject does not cover it.
                        throw sneakyThrow(t);
                      }
                    },
                ModalityState.nonModal());
        Method invokeMethod = ReflectionHelper.resolveMethod(8711919445881365315L, seed);
        try {
          // The Application method is resolved at run time and receives the runnable together with
          // the modality state.
          invokeMethod.invoke(application, invokeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable e) {
      // A project that is not available yet is skipped silently.
    }
  }

  @Override
  @NotNull
  public Deferred<?> startLicenseCheck() {
    try {
      long seed = 33599471255159L;
      // A separate derivedSeed, the seed XOR a constant, is passed to DeferredFactory.transform.
      long derivedSeed = seed ^ 0x2a9e44f88506L;
      Deferred<?> listener = super.startLicenseCheck();
      Object[] doneArgs = ReflectionHelper.emptyArgs();
      Method doneMethod = ReflectionHelper.resolveMethod(9098633590234618957L, seed);
      boolean done;
      try {
        // This no-arg boolean call on projectFuture decides whether the wrapping branch is taken
        // at all.
        done = (Boolean) doneMethod.invoke(projectFuture, doneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (done) {
        Object[] stateArgs = ReflectionHelper.emptyArgs();
        Method stateMethod = ReflectionHelper.resolveMethod(9098223688704013070L, seed);
        boolean state;
        try {
          state = (Boolean) stateMethod.invoke(projectFuture, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Both conditions must hold: the first call returned true and this one returned false.
        // Otherwise control falls through to the plain listener return.
        if (!state) {
          // The mapping function always returns the value it received unchanged. It only adds a
          // side effect when that value is a LicensingFacade.
          Deferred<?> deferred =
              com.plugin.licensing.core.DeferredFactory.transform(
                  GlobalScope.INSTANCE,
                  derivedSeed,
                  listener,
                  value -> {
                    long lambdaSeed = 69628926811545L;
                    if (value instanceof LicensingFacade) {
                      try {
                        Object[] getArgs = ReflectionHelper.emptyArgs();
                        Method getMethod = ReflectionHelper.resolveMethod(-2474056310725357646L, lambdaSeed);
                        Object result;
                        try {
                          // A no-arg call on projectFuture supplies the project. Its failures are
                          // swallowed by the catch further down, so the value still passes
                          // through.
                          result = getMethod.invoke(projectFuture, getArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        Project project = (Project) result;
                        // The application is not checked for null here. A null receiver makes the
                        // reflective invoke throw, and the catch below drops it.
                        Application application = ApplicationManager.getApplication();
                        Object[] invokeArgs =
                            ReflectionHelper.packArgs(
                                (Runnable)
                                    () -> {
                                      try {
                                        long callbackSeed = 137832378212690L;
                                        Object[] callbackArgs =
                                            ReflectionHelper.packArgs(project, (LicensingFacade) value);
                                        Method acceptMethod =
                                            ReflectionHelper.resolveMethod(2385219737244073227L, callbackSeed);
                                        try {
                                          acceptMethod.invoke(licenseCallback, callbackArgs);
                                        } catch (InvocationTargetException e) {
                                          throw e.getTargetException();
                                        }
                                      } catch (Throwable t) {
                                        throw sneakyThrow(t);
                                      }
                                    },
                                ModalityState.any());
                        Method invokeMethod = ReflectionHelper.resolveMethod(-2472591349569747446L, lambdaSeed);
                        try {
                          invokeMethod.invoke(application, invokeArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      } catch (Throwable e) {
                        // Failures while handing the license over are ignored.
                      }
                    }
                    return value;
                  });
          // A null result from the transform is reported as stage 4, which throws an
          // IllegalStateException.
          if (deferred == null) {
            throwLicenseError(4);
          }
          return deferred;
        }
      }
      if (listener != null) {
        return listener;
      }
      // Stage 3 throws an IllegalStateException, so the return after it is never reached. It
      // exists only to satisfy the compiler.
      throwLicenseError(3);
      return listener;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  protected void disposeProvider() {
    // Clears active, then disposes every item of every TaskContext in entries. The superclass
    // cleanup runs in a finally block, so it happens even if one dispose throws, and that
    // exception is rethrown after it.
    try {
      long seed = 29950489364442L;
      try {
        // Cleared first, so shouldLoadEagerly already reports false while disposal is in progress
        // or if it fails partway through.
        active = false;
        Object[] iteratorArgs = ReflectionHelper.emptyArgs();
        Method iteratorMethod = ReflectionHelper.resolveMethod(-8651713740035350082L, seed);
        Iterator<?> iterator;
        try {
          iterator = (Iterator<?>) iteratorMethod.invoke(entries, iteratorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        while (true) {
          Object[] hasNextArgs = ReflectionHelper.emptyArgs();
          Method hasNextMethod = ReflectionHelper.resolveMethod(-8649936674414592827L, seed);
          boolean hasNext;
          try {
            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!hasNext) {
            break;
          }
          Object[] nextArgs = ReflectionHelper.emptyArgs();
          Method nextMethod = ReflectionHelper.resolveMethod(-8649859143029614559L, seed);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Each element of entries is cast to TaskContext. An element of another type stops the
          // loop with ClassCastException before the superclass cleanup runs, and the exception is
          // rethrown after it.
          TaskContext task = (TaskContext) next;
          Collection items = task.getItems();
          Object[] itemIteratorArgs = ReflectionHelper.emptyArgs();
          Method itemIteratorMethod = ReflectionHelper.resolveMethod(-8652780397143532590L, seed);
          Iterator<?> itemIterator;
          try {
            itemIterator = (Iterator<?>) itemIteratorMethod.invoke(items, itemIteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object[] itemHasNextArgs = ReflectionHelper.emptyArgs();
            // The item loop resolves the same keys as the outer loop, so both iterators are driven
            // by the same resolved methods.
            Method itemHasNextMethod = ReflectionHelper.resolveMethod(-8649936674414592827L, seed);
            boolean itemHasNext;
            try {
              itemHasNext = (Boolean) itemHasNextMethod.invoke(itemIterator, itemHasNextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!itemHasNext) {
              break;
            }
            Object[] itemNextArgs = ReflectionHelper.emptyArgs();
            Method itemNextMethod = ReflectionHelper.resolveMethod(-8649859143029614559L, seed);
            Object item;
            try {
              item = itemNextMethod.invoke(itemIterator, itemNextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            ((com.plugin.licensing.core.LicenseItem) item).dispose();
          }
        }
      } finally {
        // Runs whether or not an item's dispose threw, so the superclass is always asked to clean
        // up.
        super.disposeProvider();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Never returns normally. The stage picks the message template, its format arguments and the
   * exception type.
   */
  private static void throwLicenseError(int stage) {
    long seed = 82497472747611L;
    String message;
    // Stages 1, 3 and 4 share one template. Stage 0, stage 2 and any other value use the other
    // one.
    switch (stage) {
      case 1:
      case 3:
      case 4:
        message = decodeString2(-259068539, -259076847, (int) seed);
        break;
      default:
        message = decodeString2(-259068540, 259083790, (int) seed);
        break;
    }
    Object[] flat;
    // Stage 2 and the default case fill three format arguments, while stages 1, 3 and 4 fill two.
    // Stages 3 and 4 use identical arguments, so their messages are the same.
    switch (stage) {
      case 1:
        flat = new Object[2];
        flat[0] = decodeString2(-259068541, -259086963, (int) seed);
        flat[1] = decodeString2(-259068530, 259091750, (int) seed);
        break;
      case 3:
      case 4:
        flat = new Object[2];
        flat[0] = decodeString2(-259068541, -259086963, (int) seed);
        flat[1] = decodeString2(-259068529, 259082940, (int) seed);
        break;
      case 2:
        flat = new Object[3];
        flat[0] = decodeString2(-259068544, -259080463, (int) seed);
        flat[1] = decodeString2(-259068543, -259072250, (int) seed);
        flat[2] = decodeString2(-259068531, 259079893, (int) seed);
        break;
      default:
        flat = new Object[3];
        flat[0] = decodeString2(-259068542, 259072328, (int) seed);
        flat[1] = decodeString2(-259068543, -259072250, (int) seed);
        flat[2] = decodeString2(-259068532, -259086205, (int) seed);
        break;
    }
    String formatted = String.format(message, flat);
    // Stages 1, 3 and 4 throw IllegalStateException. Stage 0, stage 2 and any other value throw
    // IllegalArgumentException.
    switch (stage) {
      case 1:
      case 3:
      case 4:
        throw new IllegalStateException(formatted);
      default:
        throw new IllegalArgumentException(formatted);
    }
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString2(int group, int stage, int entry) {
    // The slot is (group ^ entry ^ 13789) & 65535. Both the strings and strings3 tables have 12
    // slots, so any slot of 12 or more throws ArrayIndexOutOfBoundsException.
    int module = (group ^ entry ^ 13789) & 65535;
    // The cache is keyed by slot alone. Once a slot is decoded, later calls return that text even
    // if they pass a different stage.
    if (strings3[module] == null) {
      char[] chars = strings[module].toCharArray();
      int key;
      // The low 8 bits of the first encoded char pick one of 256 keys. Cases 0 through 254 are
      // listed, and the default covers 255.
      switch (chars[0] & 255) {
        case 0:
          key = 147;
          break;
        case 1:
          key = 146;
          break;
        case 2:
          key = 244;
          break;
        case 3:
          key = 38;
          break;
        case 4:
          key = 175;
          break;
        case 5:
          key = 8;
          break;
        case 6:
          key = 160;
          break;
        case 7:
          key = 238;
          break;
        case 8:
          key = 236;
          break;
        case 9:
          key = 112;
          break;
        case 10:
          key = 103;
          break;
        case 11:
          key = 79;
          break;
        case 12:
          key = 212;
          break;
        case 13:
          key = 210;
          break;
        case 14:
          key = 19;
          break;
        case 15:
          key = 104;
          break;
        case 16:
          key = 129;
          break;
        case 17:
          key = 249;
          break;
        case 18:
          key = 204;
          break;
        case 19:
          key = 117;
          break;
        case 20:
          key = 65;
          break;
        case 21:
          key = 198;
          break;
        case 22:
          key = 217;
          break;
        case 23:
          key = 93;
          break;
        case 24:
          key = 136;
          break;
        case 25:
          key = 44;
          break;
        case 26:
          key = 186;
          break;
        case 27:
          key = 56;
          break;
        case 28:
          key = 127;
          break;
        case 29:
          key = 246;
          break;
        case 30:
          key = 183;
          break;
        case 31:
          key = 213;
          break;
        case 32:
          key = 85;
          break;
        case 33:
          key = 12;
          break;
        case 34:
          key = 4;
          break;
        case 35:
          key = 223;
          break;
        case 36:
          key = 35;
          break;
        case 37:
          key = 245;
          break;
        case 38:
          key = 17;
          break;
        case 39:
          key = 208;
          break;
        case 40:
          key = 57;
          break;
        case 41:
          key = 190;
          break;
        case 42:
          key = 203;
          break;
        case 43:
          key = 99;
          break;
        case 44:
          key = 86;
          break;
        case 45:
          key = 101;
          break;
        case 46:
          key = 2;
          break;
        case 47:
          key = 29;
          break;
        case 48:
          key = 27;
          break;
        case 49:
          key = 185;
          break;
        case 50:
          key = 87;
          break;
        case 51:
          key = 92;
          break;
        case 52:
          key = 247;
          break;
        case 53:
          key = 161;
          break;
        case 54:
          key = 90;
          break;
        case 55:
          key = 18;
          break;
        case 56:
          key = 157;
          break;
        case 57:
          key = 172;
          break;
        case 58:
          key = 211;
          break;
        case 59:
          key = 216;
          break;
        case 60:
          key = 255;
          break;
        case 61:
          key = 106;
          break;
        case 62:
          key = 254;
          break;
        case 63:
          key = 243;
          break;
        case 64:
          key = 155;
          break;
        case 65:
          key = 120;
          break;
        case 66:
          key = 108;
          break;
        case 67:
          key = 20;
          break;
        case 68:
          key = 174;
          break;
        case 69:
          key = 153;
          break;
        case 70:
          key = 232;
          break;
        case 71:
          key = 15;
          break;
        case 72:
          key = 184;
          break;
        case 73:
          key = 148;
          break;
        case 74:
          key = 168;
          break;
        case 75:
          key = 33;
          break;
        case 76:
          key = 59;
          break;
        case 77:
          key = 98;
          break;
        case 78:
          key = 169;
          break;
        case 79:
          key = 149;
          break;
        case 80:
          key = 75;
          break;
        case 81:
          key = 154;
          break;
        case 82:
          key = 224;
          break;
        case 83:
          key = 58;
          break;
        case 84:
          key = 48;
          break;
        case 85:
          key = 78;
          break;
        case 86:
          key = 137;
          break;
        case 87:
          key = 45;
          break;
        case 88:
          key = 25;
          break;
        case 89:
          key = 131;
          break;
        case 90:
          key = 72;
          break;
        case 91:
          key = 115;
          break;
        case 92:
          key = 166;
          break;
        case 93:
          key = 95;
          break;
        case 94:
          key = 66;
          break;
        case 95:
          key = 167;
          break;
        case 96:
          key = 132;
          break;
        case 97:
          key = 176;
          break;
        case 98:
          key = 205;
          break;
        case 99:
          key = 50;
          break;
        case 100:
          key = 226;
          break;
        case 101:
          key = 141;
          break;
        case 102:
          key = 55;
          break;
        case 103:
          key = 187;
          break;
        case 104:
          key = 21;
          break;
        case 105:
          key = 170;
          break;
        case 106:
          key = 250;
          break;
        case 107:
          key = 144;
          break;
        case 108:
          key = 10;
          break;
        case 109:
          key = 49;
          break;
        case 110:
          key = 71;
          break;
        case 111:
          key = 191;
          break;
        case 112:
          key = 0;
          break;
        case 113:
          key = 125;
          break;
        case 114:
          key = 143;
          break;
        case 115:
          key = 225;
          break;
        case 116:
          key = 113;
          break;
        case 117:
          key = 9;
          break;
        case 118:
          key = 37;
          break;
        case 119:
          key = 64;
          break;
        case 120:
          key = 76;
          break;
        case 121:
          key = 241;
          break;
        case 122:
          key = 192;
          break;
        case 123:
          key = 179;
          break;
        case 124:
          key = 88;
          break;
        case 125:
          key = 231;
          break;
        case 126:
          key = 43;
          break;
        case 127:
          key = 28;
          break;
        case 128:
          key = 200;
          break;
        case 129:
          key = 47;
          break;
        case 130:
          key = 165;
          break;
        case 131:
          key = 53;
          break;
        case 132:
          key = 107;
          break;
        case 133:
          key = 46;
          break;
        case 134:
          key = 110;
          break;
        case 135:
          key = 1;
          break;
        case 136:
          key = 242;
          break;
        case 137:
          key = 39;
          break;
        case 138:
          key = 215;
          break;
        case 139:
          key = 233;
          break;
        case 140:
          key = 124;
          break;
        case 141:
          key = 42;
          break;
        case 142:
          key = 54;
          break;
        case 143:
          key = 138;
          break;
        case 144:
          key = 251;
          break;
        case 145:
          key = 182;
          break;
        case 146:
          key = 142;
          break;
        case 147:
          key = 123;
          break;
        case 148:
          key = 94;
          break;
        case 149:
          key = 114;
          break;
        case 150:
          key = 6;
          break;
        case 151:
          key = 97;
          break;
        case 152:
          key = 69;
          break;
        case 153:
          key = 100;
          break;
        case 154:
          key = 171;
          break;
        case 155:
          key = 5;
          break;
        case 156:
          key = 252;
          break;
        case 157:
          key = 189;
          break;
        case 158:
          key = 13;
          break;
        case 159:
          key = 31;
          break;
        case 160:
          key = 3;
          break;
        case 161:
          key = 156;
          break;
        case 162:
          key = 235;
          break;
        case 163:
          key = 130;
          break;
        case 164:
          key = 121;
          break;
        case 165:
          key = 32;
          break;
        case 166:
          key = 214;
          break;
        case 167:
          key = 220;
          break;
        case 168:
          key = 140;
          break;
        case 169:
          key = 206;
          break;
        case 170:
          key = 70;
          break;
        case 171:
          key = 248;
          break;
        case 172:
          key = 23;
          break;
        case 173:
          key = 177;
          break;
        case 174:
          key = 145;
          break;
        case 175:
          key = 41;
          break;
        case 176:
          key = 118;
          break;
        case 177:
          key = 109;
          break;
        case 178:
          key = 201;
          break;
        case 179:
          key = 11;
          break;
        case 180:
          key = 60;
          break;
        case 181:
          key = 26;
          break;
        case 182:
          key = 202;
          break;
        case 183:
          key = 89;
          break;
        case 184:
          key = 227;
          break;
        case 185:
          key = 134;
          break;
        case 186:
          key = 193;
          break;
        case 187:
          key = 61;
          break;
        case 188:
          key = 14;
          break;
        case 189:
          key = 158;
          break;
        case 190:
          key = 116;
          break;
        case 191:
          key = 122;
          break;
        case 192:
          key = 194;
          break;
        case 193:
          key = 221;
          break;
        case 194:
          key = 40;
          break;
        case 195:
          key = 197;
          break;
        case 196:
          key = 83;
          break;
        case 197:
          key = 51;
          break;
        case 198:
          key = 180;
          break;
        case 199:
          key = 150;
          break;
        case 200:
          key = 228;
          break;
        case 201:
          key = 96;
          break;
        case 202:
          key = 139;
          break;
        case 203:
          key = 195;
          break;
        case 204:
          key = 162;
          break;
        case 205:
          key = 237;
          break;
        case 206:
          key = 239;
          break;
        case 207:
          key = 178;
          break;
        case 208:
          key = 67;
          break;
        case 209:
          key = 240;
          break;
        case 210:
          key = 91;
          break;
        case 211:
          key = 173;
          break;
        case 212:
          key = 159;
          break;
        case 213:
          key = 16;
          break;
        case 214:
          key = 163;
          break;
        case 215:
          key = 234;
          break;
        case 216:
          key = 218;
          break;
        case 217:
          key = 222;
          break;
        case 218:
          key = 80;
          break;
        case 219:
          key = 207;
          break;
        case 220:
          key = 219;
          break;
        case 221:
          key = 188;
          break;
        case 222:
          key = 152;
          break;
        case 223:
          key = 84;
          break;
        case 224:
          key = 77;
          break;
        case 225:
          key = 126;
          break;
        case 226:
          key = 119;
          break;
        case 227:
          key = 34;
          break;
        case 228:
          key = 102;
          break;
        case 229:
          key = 181;
          break;
        case 230:
          key = 164;
          break;
        case 231:
          key = 253;
          break;
        case 232:
          key = 73;
          break;
        case 233:
          key = 36;
          break;
        case 234:
          key = 111;
          break;
        case 235:
          key = 63;
          break;
        case 236:
          key = 128;
          break;
        case 237:
          key = 22;
          break;
        case 238:
          key = 105;
          break;
        case 239:
          key = 81;
          break;
        case 240:
          key = 199;
          break;
        case 241:
          key = 82;
          break;
        case 242:
          key = 74;
          break;
        case 243:
          key = 135;
          break;
        case 244:
          key = 30;
          break;
        case 245:
          key = 52;
          break;
        case 246:
          key = 68;
          break;
        case 247:
          key = 133;
          break;
        case 248:
          key = 7;
          break;
        case 249:
          key = 209;
          break;
        case 250:
          key = 62;
          break;
        case 251:
          key = 24;
          break;
        case 252:
          key = 196;
          break;
        case 253:
          key = 230;
          break;
        case 254:
          key = 229;
          break;
        default:
          key = 151;
          break;
      }
      // As an example, with mixed = 0x1234 and key 147, evenKey is 0x34 - 147 = -95, wrapped to
      // 161, and oddKey is 0x12 - 147 = -129, wrapped to 127.
      int mixed = stage ^ entry;
      int evenKey = (mixed & 255) - key;
      // Adding 256 keeps each key in the range 0..255 when the subtraction goes negative.
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 65535) >>> 8) - key;
      if (oddKey < 0) {
        oddKey += 256;
      }
      int i = 0;
      while (i < chars.length) {
        // Even and odd positions use separate running keys. Each key is rotated right by 3 within
        // 8 bits and then XORed with the just-decoded char, so every char depends on the ones
        // before it at the same parity.
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
        }
        i++;
      }
      // Interning lets equal decoded texts share one instance. The cached value is what every
      // later call for this slot returns.
      strings3[module] = new String(chars).intern();
    }
    return strings3[module];
  }

  /**
   * The cast to T is erased at run time, so the original throwable is thrown unchanged even if it
   * is checked. The declared RuntimeException return type lets callers write throw sneakyThrow(t).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Encoded entries built by the static initializer. decodeString2 reads the first char of an
   * entry to choose its key.
   */
  private static final String[] strings;
  /**
   * Lazy cache of decoded texts, with the same 12 slots as strings. Every slot starts as null.
   */
  private static final String[] strings3;

  // Fills the string table from two length-prefixed segment lists.
  static {
    String[] decoded = new String[12];
    int count = 0;
    String data = "";
    int length = data.length();
    // The first segment has a fixed length of 21. After that, each segment's length is the char
    // that follows the previous segment.
    int segmentLength = 21;
    int xorKey = 41;
    boolean secondTable = false;
    // Starting at -1 makes the increment at the top of the loop land on 0. For example, after a
    // 21-char segment, position is 21, where the next length char sits, and the increment moves it
    // to 22, where that segment begins.
    int position = -1;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The salt cycles every 7 chars by index within the segment. Index 9, for example, gives 9
        // % 7 = 2 and so uses salt 23.
        switch (index % 7) {
          case 0:
            salt = 10;
            break;
          case 1:
            salt = 49;
            break;
          case 2:
            salt = 23;
            break;
          case 3:
            salt = 20;
            break;
          case 4:
            salt = 117;
            break;
          case 5:
            salt = 67;
            break;
          default:
            salt = 73;
            break;
        }
        // Each char is XORed with xorKey ^ salt. xorKey stays fixed for a whole list and only
        // changes when the second list begins.
        chars[index] = (char) (chars[index] ^ (xorKey ^ salt));
        index++;
      } while (index < chars.length);
      // Entries are stored in the order they are read. Together the two lists must not hold more
      // than 12 segments, or this store overflows the array.
      decoded[count++] = new String(chars).intern();
      position += segmentLength;
      if (position < length) {
        segmentLength = data.charAt(position);
        continue;
      }
      // When the first list runs out, the state is reset once for the second list. The flag makes
      // the loop stop after the second list instead of starting over.
      if (secondTable) {
        break;
      }
      data = "";
      length = data.length();
      // The second list begins with a fixed segment length of 6 and uses 16 as its xorKey.
      segmentLength = 6;
      xorKey = 16;
      position = -1;
      secondTable = true;
    }
    strings = decoded;
    // A fresh array of nulls, so every slot is decoded on its first use.
    strings3 = new String[12];
  }
}
