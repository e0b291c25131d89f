package store;

public final class MessagingStore {
}
